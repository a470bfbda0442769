// Stand-in for AndroidVideoCache's Md5FileNameGenerator (com.danikula:videocache, not served).
package com.danikula.videocache.file;

public class Md5FileNameGenerator {
}
