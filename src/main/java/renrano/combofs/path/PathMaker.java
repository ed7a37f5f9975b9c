package renrano.combofs.path;

/**
 * define an interface to make file save path or to get path
 */
public interface PathMaker {

    /**
     * get save path
     *
     * @param uri
     * @return
     */
    public String makePath(String uri);


    /**
     * get file uri by id
     *
     * @param id
     * @return
     */
    public String getUri(Long id);


    /**
     * get file save path by id
     *
     * @param id
     * @return
     */
    public String getPath(Long id);

}
