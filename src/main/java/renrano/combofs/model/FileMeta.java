package renrano.combofs.model;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Objects;

/**
 * file meta info
 */
public class FileMeta {


    private Map<String, String> map = Maps.newHashMap();


    public static FileMeta build() {
        return new FileMeta();
    }


    public FileMeta set(String jsonMeta) {
        // Replaces the whole map with the parsed JSON, so entries added earlier are dropped.
        this.map = JSONObject.parseObject(jsonMeta, Map.class);
        return this;
    }

    public FileMeta add(String key, String value) {
        this.map.put(key, value);
        return this;
    }

    public String get() {
        // An empty map gives "{}".
        return JSONObject.toJSONString(this.map);
    }

    /**
     * Returns the live map, so changes to it write through.
     */
    public Map getData() {
        return this.map;
    }

    public String get(String key) {
        // set() may leave numbers, booleans or objects in the map; they come back as their text.
        return Objects.toString(((Map) this.map).get(key), null);
    }

}
