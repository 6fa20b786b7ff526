/*
 * An immutable rectangle tied to a media index, used to find which item a point falls in; equality
 * and hashing cover all five fields.
 */
package app.hitarea;

public final class HitArea {
   public final int mediaIndex;
   public final float left;
   public final float top;
   public final float right;
   public final float bottom;

    public HitArea(int mediaIndex, float left, float top, float right, float bottom) {
        this.mediaIndex = mediaIndex;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Inclusive on every edge: with left 0 and right 10, x values of 0 and 10 both count as
     * inside.
     */
    public final boolean contains(float x, float y) {
        return x <= this.right && this.left <= x && y <= this.bottom && this.top <= y;
    }

    public final int getMediaIndex() {
        return this.mediaIndex;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof HitArea)) return false;
        HitArea hitArea = (HitArea) other;

        if(mediaIndex != hitArea.mediaIndex) return false;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Float.hashCode in hashCode.
        if(Float.compare(left, hitArea.left) != 0) return false;
        if(Float.compare(top, hitArea.top) != 0) return false;
        if(Float.compare(right, hitArea.right) != 0) return false;
        if(Float.compare(bottom, hitArea.bottom) !=0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the same fields that equals compares.
        return ((((( ( Integer.hashCode(mediaIndex) * 31) + Float.hashCode(left)) * 31 ) + Float.hashCode(top)) *31) + Float.hashCode(right)) * 31 + Float.hashCode(bottom);
    }

    @Override
    public String toString() {
        return "PrintBooksMediaHitArea(mediaIndex=" + mediaIndex + ", left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ')';
    }
}
