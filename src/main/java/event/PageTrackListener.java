package event;

/** A page that can be told its pending work was called off (MedalFragment2 implements it). */
public interface PageTrackListener {

    void onCancel();
}
