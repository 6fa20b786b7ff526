/*
 * Binds one row of the online gallery list, inflated from online_gallery_recyclerview_row, whose
 * children come as three parallel sets of views distinguished by the suffixes 0, 1 and 2. bind
 * looks up all 24 children by ID in a fixed order: alert, image, private, select, star, tag, used
 * and video, each with suffixes 0 to 2. The 21 children outside the tag set are required, and the
 * first one found missing ends binding with a NullPointerException naming it. The three tag views
 * are stored as found and may be null, and the root, cast to LinearLayout, is kept with all 24
 * views in final fields.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class OnlineGalleryRecyclerviewRowBinding implements ViewBinding {
    /**
     * Each kind of child has three fields, with suffixes 0, 1 and 2. The binding keeps no array or
     * list over them, so a caller handling all three must address each field by name.
     */
    public final ImageView onlineGalleryAlert0;
    public final ImageView onlineGalleryAlert1;
    public final ImageView onlineGalleryAlert2;
    /**
     * Typed as plain View, so bind stores whatever view carries the ID with no cast that could
     * fail. Callers that need a subtype must cast it themselves.
     */
    public final View onlineGalleryImage0;
    public final View onlineGalleryImage1;
    public final View onlineGalleryImage2;
    public final ImageView onlineGalleryPrivate0;
    public final ImageView onlineGalleryPrivate1;
    public final ImageView onlineGalleryPrivate2;
    public final ImageView onlineGallerySelect0;
    public final ImageView onlineGallerySelect1;
    public final ImageView onlineGallerySelect2;
    public final ImageView onlineGalleryStar0;
    public final ImageView onlineGalleryStar1;
    public final ImageView onlineGalleryStar2;
    /**
     * The three tag fields are the only ones in this class that can be null, because bind never
     * checks their lookups.
     */
    public final ImageView onlineGalleryTag0;
    public final ImageView onlineGalleryTag1;
    public final ImageView onlineGalleryTag2;
    public final TextView onlineGalleryUsed0;
    public final TextView onlineGalleryUsed1;
    public final TextView onlineGalleryUsed2;
    public final ImageView onlineGalleryVideo0;
    public final ImageView onlineGalleryVideo1;
    public final ImageView onlineGalleryVideo2;
    /**
     * Root of the row, returned by getRoot. bind casts the root to LinearLayout, so the row layout
     * must have a LinearLayout root.
     */
    private final LinearLayout rootView;

    /**
     * Arguments are positional and most share the type ImageView, so the order here must match the
     * call in bind exactly. Swapping two ImageView parameters still compiles but binds the wrong
     * views.
     */
    private OnlineGalleryRecyclerviewRowBinding(LinearLayout rootView2, ImageView onlineGalleryAlert02, ImageView onlineGalleryAlert12, ImageView onlineGalleryAlert22, View onlineGalleryImage02, View onlineGalleryImage12, View onlineGalleryImage22, ImageView onlineGalleryPrivate02, ImageView onlineGalleryPrivate12, ImageView onlineGalleryPrivate22, ImageView onlineGallerySelect02, ImageView onlineGallerySelect12, ImageView onlineGallerySelect22, ImageView onlineGalleryStar02, ImageView onlineGalleryStar12, ImageView onlineGalleryStar22, ImageView onlineGalleryTag02, ImageView onlineGalleryTag12, ImageView onlineGalleryTag22, TextView onlineGalleryUsed02, TextView onlineGalleryUsed12, TextView onlineGalleryUsed22, ImageView onlineGalleryVideo02, ImageView onlineGalleryVideo12, ImageView onlineGalleryVideo22) {
        this.rootView = rootView2;
        this.onlineGalleryAlert0 = onlineGalleryAlert02;
        this.onlineGalleryAlert1 = onlineGalleryAlert12;
        this.onlineGalleryAlert2 = onlineGalleryAlert22;
        this.onlineGalleryImage0 = onlineGalleryImage02;
        this.onlineGalleryImage1 = onlineGalleryImage12;
        this.onlineGalleryImage2 = onlineGalleryImage22;
        this.onlineGalleryPrivate0 = onlineGalleryPrivate02;
        this.onlineGalleryPrivate1 = onlineGalleryPrivate12;
        this.onlineGalleryPrivate2 = onlineGalleryPrivate22;
        this.onlineGallerySelect0 = onlineGallerySelect02;
        this.onlineGallerySelect1 = onlineGallerySelect12;
        this.onlineGallerySelect2 = onlineGallerySelect22;
        this.onlineGalleryStar0 = onlineGalleryStar02;
        this.onlineGalleryStar1 = onlineGalleryStar12;
        this.onlineGalleryStar2 = onlineGalleryStar22;
        this.onlineGalleryTag0 = onlineGalleryTag02;
        this.onlineGalleryTag1 = onlineGalleryTag12;
        this.onlineGalleryTag2 = onlineGalleryTag22;
        this.onlineGalleryUsed0 = onlineGalleryUsed02;
        this.onlineGalleryUsed1 = onlineGalleryUsed12;
        this.onlineGalleryUsed2 = onlineGalleryUsed22;
        this.onlineGalleryVideo0 = onlineGalleryVideo02;
        this.onlineGalleryVideo1 = onlineGalleryVideo12;
        this.onlineGalleryVideo2 = onlineGalleryVideo22;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached.
     */
    public static OnlineGalleryRecyclerviewRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Passes false to the inflater so the parent only supplies layout params, then adds the root
     * itself when attachToParent is true. That case needs a non-null parent, or addView fails.
     */
    public static OnlineGalleryRecyclerviewRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.online_gallery_recyclerview_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required lookup sits one level deeper than the one before it, so the success path
     * reaches the constructor only after all 21 required checks pass. On the way out of a failed
     * level, id is set to the ID that failed, and the single throw at the end reports it.
     */
    public static OnlineGalleryRecyclerviewRowBinding bind(View rootView2) {
        // id starts as the first required ID, so a missing online_gallery_alert_0 falls straight
        // to the throw with id unchanged.
        int id = R.id.online_gallery_alert_0;
        // Casts apply to the view that was found. A child with this ID but of another type throws
        // ClassCastException instead of counting as missing.
        ImageView onlineGalleryAlert02 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
        if (onlineGalleryAlert02 != null) {
            int id2 = R.id.online_gallery_alert_1;
            ImageView onlineGalleryAlert12 = (ImageView) ViewBindings.findChildViewById(rootView2, id2);
            if (onlineGalleryAlert12 != null) {
                int id3 = R.id.online_gallery_alert_2;
                ImageView onlineGalleryAlert22 = (ImageView) ViewBindings.findChildViewById(rootView2, id3);
                if (onlineGalleryAlert22 != null) {
                    // The image lookups are not cast, since their fields are plain View, but a
                    // null result still fails binding.
                    int id4 = R.id.online_gallery_image_0;
                    View onlineGalleryImage02 = ViewBindings.findChildViewById(rootView2, id4);
                    if (onlineGalleryImage02 != null) {
                        int id5 = R.id.online_gallery_image_1;
                        View onlineGalleryImage12 = ViewBindings.findChildViewById(rootView2, id5);
                        if (onlineGalleryImage12 != null) {
                            int id6 = R.id.online_gallery_image_2;
                            View onlineGalleryImage22 = ViewBindings.findChildViewById(rootView2, id6);
                            if (onlineGalleryImage22 != null) {
                                int id7 = R.id.online_gallery_private_0;
                                ImageView onlineGalleryPrivate02 = (ImageView) ViewBindings.findChildViewById(rootView2, id7);
                                if (onlineGalleryPrivate02 != null) {
                                    int id8 = R.id.online_gallery_private_1;
                                    ImageView onlineGalleryPrivate12 = (ImageView) ViewBindings.findChildViewById(rootView2, id8);
                                    if (onlineGalleryPrivate12 != null) {
                                        int id9 = R.id.online_gallery_private_2;
                                        ImageView onlineGalleryPrivate22 = (ImageView) ViewBindings.findChildViewById(rootView2, id9);
                                        if (onlineGalleryPrivate22 != null) {
                                            int id10 = R.id.online_gallery_select_0;
                                            ImageView onlineGallerySelect02 = (ImageView) ViewBindings.findChildViewById(rootView2, id10);
                                            if (onlineGallerySelect02 != null) {
                                                int id11 = R.id.online_gallery_select_1;
                                                ImageView onlineGallerySelect12 = (ImageView) ViewBindings.findChildViewById(rootView2, id11);
                                                if (onlineGallerySelect12 != null) {
                                                    int id12 = R.id.online_gallery_select_2;
                                                    ImageView onlineGallerySelect22 = (ImageView) ViewBindings.findChildViewById(rootView2, id12);
                                                    if (onlineGallerySelect22 != null) {
                                                        int id13 = R.id.online_gallery_star_0;
                                                        ImageView onlineGalleryStar02 = (ImageView) ViewBindings.findChildViewById(rootView2, id13);
                                                        if (onlineGalleryStar02 != null) {
                                                            int id14 = R.id.online_gallery_star_1;
                                                            ImageView onlineGalleryStar12 = (ImageView) ViewBindings.findChildViewById(rootView2, id14);
                                                            if (onlineGalleryStar12 != null) {
                                                                int id15 = R.id.online_gallery_star_2;
                                                                ImageView onlineGalleryStar22 = (ImageView) ViewBindings.findChildViewById(rootView2, id15);
                                                                if (onlineGalleryStar22 != null) {
                                                                    // The tag lookups sit between the star and used
                                                                    // checks but carry no null check, so a row layout
                                                                    // without them still binds.
                                                                    ImageView onlineGalleryTag02 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.online_gallery_tag_0);
                                                                    ImageView onlineGalleryTag12 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.online_gallery_tag_1);
                                                                    ImageView onlineGalleryTag22 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.online_gallery_tag_2);
                                                                    // Example: with all star views present but
                                                                    // online_gallery_used_1 missing, the used_0 lookup
                                                                    // succeeds and the next returns null. id is then set
                                                                    // to id17, the error names online_gallery_used_1,
                                                                    // and the video views are never looked up.
                                                                    int id16 = R.id.online_gallery_used_0;
                                                                    TextView onlineGalleryUsed02 = (TextView) ViewBindings.findChildViewById(rootView2, id16);
                                                                    if (onlineGalleryUsed02 != null) {
                                                                        int id17 = R.id.online_gallery_used_1;
                                                                        TextView onlineGalleryUsed12 = (TextView) ViewBindings.findChildViewById(rootView2, id17);
                                                                        if (onlineGalleryUsed12 != null) {
                                                                            int id18 = R.id.online_gallery_used_2;
                                                                            TextView onlineGalleryUsed22 = (TextView) ViewBindings.findChildViewById(rootView2, id18);
                                                                            if (onlineGalleryUsed22 != null) {
                                                                                int id19 = R.id.online_gallery_video_0;
                                                                                ImageView onlineGalleryVideo02 = (ImageView) ViewBindings.findChildViewById(rootView2, id19);
                                                                                if (onlineGalleryVideo02 != null) {
                                                                                    int id20 = R.id.online_gallery_video_1;
                                                                                    ImageView onlineGalleryVideo12 = (ImageView) ViewBindings.findChildViewById(rootView2, id20);
                                                                                    if (onlineGalleryVideo12 != null) {
                                                                                        int id21 = R.id.online_gallery_video_2;
                                                                                        ImageView onlineGalleryVideo22 = (ImageView) ViewBindings.findChildViewById(rootView2, id21);
                                                                                        if (onlineGalleryVideo22 != null) {
                                                                                            // Reached only when all 21 required lookups returned
                                                                                            // a view; the three tag arguments may still be null
                                                                                            // here.
                                                                                            return new OnlineGalleryRecyclerviewRowBinding((LinearLayout) rootView2, onlineGalleryAlert02, onlineGalleryAlert12, onlineGalleryAlert22, onlineGalleryImage02, onlineGalleryImage12, onlineGalleryImage22, onlineGalleryPrivate02, onlineGalleryPrivate12, onlineGalleryPrivate22, onlineGallerySelect02, onlineGallerySelect12, onlineGallerySelect22, onlineGalleryStar02, onlineGalleryStar12, onlineGalleryStar22, onlineGalleryTag02, onlineGalleryTag12, onlineGalleryTag22, onlineGalleryUsed02, onlineGalleryUsed12, onlineGalleryUsed22, onlineGalleryVideo02, onlineGalleryVideo12, onlineGalleryVideo22);
                                                                                        }
                                                                                        // Every else branch from here outward does the same
                                                                                        // for its own level: the failing ID replaces id,
                                                                                        // then control falls out of the nesting to the
                                                                                        // throw.
                                                                                        id = id21;
                                                                                    } else {
                                                                                        id = id20;
                                                                                    }
                                                                                } else {
                                                                                    id = id19;
                                                                                }
                                                                            } else {
                                                                                id = id18;
                                                                            }
                                                                        } else {
                                                                            id = id17;
                                                                        }
                                                                    } else {
                                                                        id = id16;
                                                                    }
                                                                } else {
                                                                    // If online_gallery_star_2 was missing, id becomes
                                                                    // id15 here, and the tag, used and video lookups
                                                                    // never run.
                                                                    id = id15;
                                                                }
                                                            } else {
                                                                id = id14;
                                                            }
                                                        } else {
                                                            id = id13;
                                                        }
                                                    } else {
                                                        id = id12;
                                                    }
                                                } else {
                                                    id = id11;
                                                }
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    // Reached when online_gallery_alert_2 is missing after alert_0 and alert_1
                    // were both found.
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Reached only when a required view is missing. getResourceName turns the numeric ID into
        // its full resource name, so the message identifies the view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
