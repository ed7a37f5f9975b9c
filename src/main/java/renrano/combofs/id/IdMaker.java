package renrano.combofs.id;

/**
 * define an unique id make rule
 */
public interface IdMaker {

    /**
     * make an unique id for fs
     * @return
     */
    public Long makeId();
}
