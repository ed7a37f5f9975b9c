package renrano.combofs.id;

/**
 * make ids from the current time in milliseconds, unique and increasing within a process
 */
public class TimeIdMaker implements IdMaker {

    /**
     * Starting at zero makes the first id the current time.
     */
    private long lastId = 0L;

    /**
     * make the current time in milliseconds, or the last id + 1 when that is not greater
     *
     * @return
     */
    @Override
    public synchronized Long makeId() {
        long now = System.currentTimeMillis();
        // Two calls within the same millisecond 1000 give 1000, then 1001. If the clock steps
        // back, ids still increase.
        lastId = now > lastId ? now : lastId + 1;
        return lastId;
    }
}
