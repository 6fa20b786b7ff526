/*
 * Connects a ContactAdapter.ContactHolder to the views in one contact row. The constructor looks
 * up each view by id and stores it in the matching holder field. It also attaches a click handler
 * to the invite view that forwards taps to the holder's inviteClick. unbind undoes this, clearing
 * the fields and the click handler.
 */
package com.seltanex.soltefen.views.familytree.create.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

import com.raldevio.shop.R;

public class ContactAdapter$ContactHolder_ViewBinding implements Unbinder {
  public ContactAdapter.ContactHolder target;

  /**
   * Kept apart from target.inviteBtn so that unbind can still remove the click listener after it
   * has nulled the holder's fields.
   */
  public View inviteView;

  @UiThread
  public ContactAdapter$ContactHolder_ViewBinding(final ContactAdapter.ContactHolder target,
      View source) {
    this.target = target;

    View view;
    target.sortKeyTV = ViewFinder.findRequiredViewAsType(source, R.id.letter, "field 'sortKeyTV'", TextView.class);
    target.nameTV = ViewFinder.findRequiredViewAsType(source, R.id.name, "field 'nameTV'", TextView.class);
    target.numberTV = ViewFinder.findRequiredViewAsType(source, R.id.number, "field 'numberTV'", TextView.class);
    target.divideView = ViewFinder.findRequiredView(source, R.id.divide_strip, "field 'divideView'");
    // One lookup serves two uses: the view is cast to TextView for the inviteBtn field and also
    // becomes the click target.
    view = ViewFinder.findRequiredView(source, R.id.invite, "field 'inviteBtn' and method 'inviteClick'");
    target.inviteBtn = ViewFinder.castView(view, R.id.invite, "field 'inviteBtn'", TextView.class);
    inviteView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteClick(v);
      }
    });
    target.tvRegisteredSolteFen = ViewFinder.findRequiredViewAsType(source, R.id.tvRegisteredSolteFen, "field 'tvRegisteredSolteFen'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactAdapter.ContactHolder target = this.target;
    // Nulling target on the first call makes any later call throw, so each binding is unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortKeyTV = null;
    target.nameTV = null;
    target.numberTV = null;
    target.divideView = null;
    target.inviteBtn = null;
    target.tvRegisteredSolteFen = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
