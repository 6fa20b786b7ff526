package com.seltanex.soltefen.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T with one item layout, in the style of
 * BaseRecyclerViewAdapterHelper: the subclass only fills a holder in {@link #convert}. The holder
 * is made as the adapter's VH type (found from the subclass's type arguments), falling back to a
 * plain {@link BaseViewHolder}; a tap on an item goes to the {@link CommonItemClickListener}.
 */
public abstract class CommonAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData;
    protected Context mContext;
    @LayoutRes
    protected int mLayoutResId;
    private CommonItemClickListener mItemClickListener;

    public CommonAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * For subclasses that make their own holders in onCreateViewHolder.
     */
    public CommonAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public CommonAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Fills the holder with the item.
     */
    protected abstract void convert(VH helper, T item);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        VH holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        bindViewClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The item at position, or null outside the list.
     */
    @Nullable
    public T getItem(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the list (kept as given) and refreshes.
     */
    public void setData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable CommonItemClickListener listener) {
        mItemClickListener = listener;
    }

    public CommonItemClickListener getOnItemClickListener() {
        return mItemClickListener;
    }

    /**
     * Sends taps on the item view to the item click listener, with the holder's current position.
     */
    protected void bindViewClickListener(final VH holder) {
        if (holder == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    protected VH createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * Makes a holder of the adapter's VH type around the view; a plain BaseViewHolder when that
     * type can't be made (abstract, or no (View) constructor).
     */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            VH holder = newHolder(holderClass, view);
            if (holder != null) {
                return holder;
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        Class<?> type = getClass();
        while (type != null && type != CommonAdapter.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == CommonAdapter.class) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                if (arguments.length == 2 && arguments[1] instanceof Class
                        && BaseViewHolder.class.isAssignableFrom((Class<?>) arguments[1])) {
                    return (Class<?>) arguments[1];
                }
                return null;
            }
            type = type.getSuperclass();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private VH newHolder(Class<?> holderClass, View view) {
        if (Modifier.isAbstract(holderClass.getModifiers())) {
            return null;
        }
        try {
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(getClass(), View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(this, view);
            }
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (VH) constructor.newInstance(view);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
