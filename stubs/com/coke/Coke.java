// Stand-in for the weather plugin's payload cipher (com.coke.Coke): the stand-in weather server sends the payload
// Base64-encoded, and dr gives back its text.
package com.coke;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Coke {
    public static String dr(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }
}
