/*
 * Plain holder for one cell's identity and signal fields. toJson maps them to short JSON keys.
 */
package device.cell.model;

import org.json.JSONObject;

public class CellRecord {

    public String type;
    public String lac;
    public String cid;

    public String mnc;
    public String mcc;

    public String signalStrength;

    /**
     * Under org.json, putting a null value removes the key. Unset fields are simply absent from
     * the result, not written as null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("mcc", mcc);
            json.put("mnc", mnc);
            json.put("lac", lac);
            json.put("cid", cid);
            json.put("ss", signalStrength);
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
