/*
 * Holds a raw list of moments, built empty, from a single moment, or from a supplied list.
 */
package models;

import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.List;

public class MomentList {

  public List moments;

  public MomentList() {
    this.moments = new ArrayList<>();
  }

  public MomentList(NMoment moment) {
    // The field has no initializer, so it is always null here and a new list is made before the
    // add.
    if (this.moments == null) {
      this.moments = new ArrayList<>();
    }

    this.moments.add(moment);
  }

  public MomentList(List moments) {
    this.moments = moments;
  }
}
