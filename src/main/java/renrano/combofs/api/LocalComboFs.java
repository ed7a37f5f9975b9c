package renrano.combofs.api;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import renrano.combofs.id.IdMaker;
import renrano.combofs.model.ComboFile;
import renrano.combofs.model.FileMeta;
import renrano.combofs.path.PathMaker;

/**
 * save||get||delete files on the local disk; each file's meta JSON is kept in a side file, its
 * path plus ".meta"
 */
public class LocalComboFs implements ComboFs {

    /**
     * Appended to the data path: the data at "docs/a.txt" has its meta in "docs/a.txt.meta".
     */
    private static final String META_SUFFIX = ".meta";

    private final IdMaker idMaker;

    private final PathMaker pathMaker;

    public LocalComboFs(IdMaker idMaker, PathMaker pathMaker) {
        this.idMaker = idMaker;
        this.pathMaker = pathMaker;
    }

    /**
     * get ComboFile object by id
     *
     * @param id
     * @return
     * @throws IOException when no file has the id
     */
    @Override
    public ComboFile getComboFile(Long id) throws IOException {
        String path = pathMaker.getPath(id);
        // The meta side file is read before the data, so a file saved without one fails here with
        // an IOException even when its data exists.
        return ComboFile.build(id, pathMaker.getUri(id), readMeta(path), read(path));
    }

    /**
     * get ComboFile object by uri
     *
     * @param uri
     * @return
     * @throws IOException when no file has the uri
     */
    @Override
    public ComboFile getComboFile(String uri) throws IOException {
        String path = pathMaker.makePath(uri);
        // A null md5 makes build hash the bytes that were just read.
        return ComboFile.build(uri, readMeta(path), read(path), null);
    }

    /**
     * get byte[] by file id
     *
     * @param id
     * @return
     * @throws IOException when no file has the id
     */
    @Override
    public byte[] getBytes(Long id) throws IOException {
        return read(pathMaker.getPath(id));
    }

    /**
     * get byte[] by file uri
     *
     * @param uri
     * @return
     * @throws IOException when no file has the uri
     */
    @Override
    public byte[] getBytes(String uri) throws IOException {
        return read(pathMaker.makePath(uri));
    }

    /**
     * save file for byte[] under a new id
     *
     * @param bytes
     * @return
     * @throws IOException
     */
    @Override
    public ComboFile save(byte[] bytes) throws IOException {
        return save(bytes, (FileMeta) null);
    }

    /**
     * save file for InputStream, read to its end, under a new id
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    @Override
    public ComboFile save(InputStream inputStream) throws IOException {
        // The whole stream is held in memory, and this method does not close it.
        return save(ByteStreams.toByteArray(inputStream));
    }

    /**
     * save file with uri for byte[]
     *
     * @param bytes
     * @param uri
     * @throws IOException
     */
    @Override
    public void save(byte[] bytes, String uri) throws IOException {
        save(bytes, uri, null);
    }

    /**
     * save file with uri for InputStream, read to its end
     *
     * @param inputStream
     * @param uri
     * @throws IOException
     */
    @Override
    public void save(InputStream inputStream, String uri) throws IOException {
        save(ByteStreams.toByteArray(inputStream), uri);
    }

    /**
     * save file with meta for byte[] under a new id
     *
     * @param bytes
     * @param fileMeta
     * @return
     * @throws IOException
     */
    @Override
    public ComboFile save(byte[] bytes, FileMeta fileMeta) throws IOException {
        // The id is taken before writing, so a failed write leaves that id unused.
        Long id = idMaker.makeId();
        write(pathMaker.getPath(id), bytes, fileMeta);
        return ComboFile.build(id, pathMaker.getUri(id), fileMeta, bytes);
    }

    /**
     * save file with uri and meta for byte[]
     *
     * @param bytes
     * @param uri
     * @param fileMeta
     * @return
     * @throws IOException
     */
    @Override
    public ComboFile save(byte[] bytes, String uri, FileMeta fileMeta) throws IOException {
        write(pathMaker.makePath(uri), bytes, fileMeta);
        return ComboFile.build(uri, fileMeta, bytes, null);
    }

    /**
     * delete file by id
     *
     * @param id
     * @return true when the file was there
     */
    @Override
    public boolean delete(Long id) {
        return deletePath(pathMaker.getPath(id));
    }

    /**
     * delete file by uri
     *
     * @param uri
     * @return true when the file was there
     */
    @Override
    public boolean delete(String uri) {
        return deletePath(pathMaker.makePath(uri));
    }

    private void write(String path, byte[] bytes, FileMeta fileMeta) throws IOException {
        Path file = Paths.get(path);
        // Uris like "docs/sub/meta.txt" need folders that may not exist yet. The path is made
        // absolute first, so a bare name with no folder part still has a parent.
        Files.createDirectories(file.toAbsolutePath().getParent());
        // Data is written before meta. If the meta write fails, the data file is left without a
        // side file and later reads of it fail.
        Files.write(file, bytes);
        // A null meta is stored as the JSON of an empty FileMeta, so every saved file has a side
        // file to read back.
        String json = (fileMeta == null ? FileMeta.build() : fileMeta).get();
        Files.write(Paths.get(path + META_SUFFIX), json.getBytes(StandardCharsets.UTF_8));
    }

    private byte[] read(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }

    private FileMeta readMeta(String path) throws IOException {
        return FileMeta.build().set(new String(read(path + META_SUFFIX), StandardCharsets.UTF_8));
    }

    private boolean deletePath(String path) {
        // The side file goes first and its result is ignored; the return value reflects only the
        // data file.
        new File(path + META_SUFFIX).delete();
        return new File(path).delete();
    }
}
