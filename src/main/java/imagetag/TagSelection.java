package imagetag;

import java.util.List;

/**
 * Posted when the photo editing screen is done: {@link #mode} is the start position,
 * {@link #selected} the remaining moments and {@link #unselected} the moments whose date changed.
 */
public class TagSelection {

    public int mode;
    public List selected;
    public List unselected;
}
