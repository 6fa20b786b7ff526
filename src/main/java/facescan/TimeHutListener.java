package facescan;

import java.util.Set;

import aiscan.AiObserver;

/**
 * A listener of an AI face scan whose end of run arrives in {@link #onComplete}: the photos done,
 * the photos with usable faces, the faces of people, and the faces found. The other callbacks do
 * nothing unless overridden.
 */
@SuppressWarnings("rawtypes")
public abstract class TimeHutListener extends AiObserver {

    @Override
    public void onFinish(int finish, int effective, int personFace, Set entities) {
        onComplete(finish, effective, personFace, entities);
    }

    /** The scan finished. */
    public void onComplete(int total, int face, int noFace, Set faces) {
    }
}
