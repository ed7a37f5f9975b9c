package renrano.combofs.model;

import com.google.common.base.Strings;

import renrano.combofs.util.IOUtil;

/**
 * combo file module
 */
public class ComboFile {

    /**
     * default id for files built without an id
     */
    public static Long EMPTY_ID = 1L;

    /**
     * Never null once built through build(); only a bare new ComboFile() leaves it null, and
     * getMeta() is the one reader that allows for that.
     */
    private FileMeta meta;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * uri for file in fs
     */
    private String uri = null;

    /**
     * Returns the value it was given, unchanged.
     */
    public String setMD5(String md5) {
        this.md5 = md5;
        return md5;
    }

    private String md5 = null;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private Long id = null;

    /**
     * get this file's meta info
     * @return
     */
    public String getMeta() {
        return this.meta != null ? this.meta.get() : "";
    }

    /**
     * get this file's meta info
     *
     * @param key
     * @return
     */
    public String getMeta(String key) {
        // Needs meta to be set, as build() always does; the same holds for addMeta.
        return this.meta.get(key);
    }

    private byte[] fileBytes;


    /**
     * set this file's meta info
     * @param meta
     */
    public void setMeta(FileMeta meta) {
        this.meta = meta;
    }

    /**
     * add meta info for this file
     * @param key
     * @param val
     */
    public void addMeta(String key, String val){
        this.meta.add(key,val);
    }


    /**
     * get md5 for file, computed from the bytes when not set
     * @return
     */
    public String getMD5() {
        // An unset or empty md5 is hashed from fileBytes on every call and not stored back.
        return Strings.isNullOrEmpty(md5) ? IOUtil.getMD5(fileBytes) : md5;
    }

    public byte[] getBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }

    /**
     * build a ComboFile object with id only
     * @param id
     * @return
     */
    public static ComboFile build(Long id) {
        return ComboFile.build(id, null, null, null);
    }

    /**
     * build a ComboFile object
     * this use for create empty file with uri and meta info
     * @param uri
     * @param meta
     * @return
     */
    public static ComboFile build(String uri, FileMeta meta) {
        // Files built from a uri get EMPTY_ID (1) rather than a null id.
        return ComboFile.build(EMPTY_ID, uri, meta, null, null);
    }

    /**
     * build a ComboFile
     * @param uri
     * @param meta
     * @param fileBytes
     * @param md5
     * @return
     */
    public static ComboFile build(String uri, FileMeta meta, byte[] fileBytes, String md5) {
        return ComboFile.build(EMPTY_ID, uri, meta, fileBytes, md5);
    }

    /**
     * build a ComboFile
     * @param id
     * @param uri
     * @param meta
     * @param fileBytes
     * @return
     */
    public static ComboFile build(Long id, String uri, FileMeta meta, byte[] fileBytes) {
        return ComboFile.build(id, uri, meta, fileBytes, null);
    }

    /**
     * build a ComboFile
     * @param id
     * @param uri
     * @param meta
     * @param fileBytes
     * @param md5
     * @return
     */
    public static ComboFile build(Long id, String uri, FileMeta meta, byte[] fileBytes, String md5) {
        ComboFile comboFile = new ComboFile();
        comboFile.setId(id);
        comboFile.setUri(uri);
        // A missing meta is replaced by an empty FileMeta, so getMeta(key) and addMeta can rely on
        // it.
        comboFile.setMeta(meta == null ? FileMeta.build() : meta);
        // Null becomes "" so that getMD5 treats it as unset and hashes the bytes instead.
        comboFile.setMD5(md5 == null ? "" : md5);
        comboFile.setFileBytes(fileBytes);
        return comboFile;
    }
}
