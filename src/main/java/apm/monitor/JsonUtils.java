/*
 * Reads the object at p[parentName][objName]. Returns null when p is null, or when either level is
 * missing or is not an object.
 */
package apm.monitor;

import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject optNestedObject(JSONObject p,String parentName,String objName){
        if (p==null){
            return null;
        }
        JSONObject parent=p.optJSONObject(parentName);
        if (parent==null){
            return null;
        }
        return parent.optJSONObject(objName);
    }
}
