package events;

/**
 * A training record changed; cacheId names the local copy it came from.
 */
public class TrainDataUpdateEvent {
    public final String trainingId;
    public final String cacheId;

    public TrainDataUpdateEvent(String trainingId, String cacheId) {
        this.trainingId = trainingId;
        this.cacheId = cacheId;
    }
}
