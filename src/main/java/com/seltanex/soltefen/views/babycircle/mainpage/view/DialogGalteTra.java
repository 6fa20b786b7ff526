package com.seltanex.soltefen.views.babycircle.mainpage.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Asks which of the user's own babies (not buddies) an action is for, e.g. which baby sends a
 * friend request: a list of their names without buttons; a tap reports that baby to the
 * {@link OnResultListener}, which closes the dialog when it is done.
 */
public class DialogGalteTra extends DialogForSolteFen {

    public interface OnResultListener {
        void onResult(Baby baby);
    }

    private OnResultListener mListener;

    public DialogGalteTra(Context context) {
        super(context);
        setNoButton();
    }

    public void setOnResultListener(OnResultListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Collection<Baby> all = BabyProvider.getInstance().getBabies();
        final List<Baby> babies = all != null ? new ArrayList<>(all) : new ArrayList<Baby>();
        List<String> names = new ArrayList<>();
        for (Baby baby : babies) {
            names.add(baby.getDisplayName());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onResult(babies.get(position));
            }
        });
        setContentView(list);
    }
}
