package renrano.combofs.api;

import java.io.IOException;
import java.io.InputStream;

import renrano.combofs.model.ComboFile;
import renrano.combofs.model.FileMeta;

/**
 * api for save||get||delete file
 */
public interface ComboFs {

    /**
     * get ComboFile object by id
     *
     * @param id
     * @return
     * @throws IOException
     */
    public ComboFile getComboFile(Long id) throws IOException;

    /**
     * get ComboFile object by uri
     *
     * @param uri
     * @return
     * @throws IOException
     */
    public ComboFile getComboFile(String uri) throws IOException;

    /**
     * get byte[] by file id
     *
     * @param id
     * @return
     * @throws IOException
     */
    public byte[] getBytes(Long id) throws IOException;

    /**
     * get byte[] by file uri
     *
     * @param uri
     * @return
     * @throws IOException
     */
    public byte[] getBytes(String uri) throws IOException;

    /**
     * save file for byte[]
     *
     * @param bytes
     * @return
     * @throws IOException
     */
    public ComboFile save(byte[] bytes) throws IOException;

    /**
     * save file for InputStream
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    public ComboFile save(InputStream inputStream) throws IOException;

    /**
     * save file with uri for byte[]
     *
     * @param bytes
     * @param uri
     * @throws IOException
     */
    public void save(byte[] bytes, String uri) throws IOException;

    /**
     * save file with uri for InputStream
     *
     * @param inputStream
     * @param uri
     * @throws IOException
     */
    public void save(InputStream inputStream, String uri) throws IOException;

    /**
     * save file with meta for byte[]
     *
     * @param bytes
     * @param fileMeta
     * @return
     * @throws IOException
     */
    public ComboFile save(byte[] bytes, FileMeta fileMeta) throws IOException;

    /**
     * save file with uri and meta for byte[]
     *
     * @param bytes
     * @param uri
     * @param fileMeta
     * @return
     * @throws IOException
     */
    public ComboFile save(byte[] bytes, String uri, FileMeta fileMeta) throws IOException;

    /**
     * delete file by id
     *
     * @param id
     * @return
     */
    public boolean delete(Long id);

    /**
     * delete file by uri
     *
     * @param uri
     * @return
     */
    public boolean delete(String uri);


}
