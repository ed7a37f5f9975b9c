package renrano.combofs.path;

import java.io.File;

/**
 * make paths under a root folder on the local disk
 */
public class LocalPathMaker implements PathMaker {

    private final String root;

    public LocalPathMaker(String root) {
        this.root = root;
    }

    /**
     * get save path: the file at uri under the root folder
     *
     * @param uri
     * @return
     */
    @Override
    public String makePath(String uri) {
        // The tests save "/docs/plain.txt" and read "docs/plain.txt", so a leading slash lands on
        // the same path under the root.
        return new File(root, uri).getPath();
    }

    /**
     * get file uri by id: the id in decimal
     *
     * @param id
     * @return
     */
    @Override
    public String getUri(Long id) {
        // Id 42 gives uri "42", which also names the data file under the root.
        return String.valueOf(id);
    }

    /**
     * get file save path by id
     *
     * @param id
     * @return
     */
    @Override
    public String getPath(Long id) {
        return makePath(getUri(id));
    }
}
