package imagetag;

import java.util.List;

/**
 * Posted by the member picker when the user confirmed the selection; carries the selected members.
 */
public class ImageList {

    public final List members;

    public ImageList(List members) {
        this.members = members;
    }
}
