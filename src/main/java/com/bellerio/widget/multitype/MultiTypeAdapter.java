/*
 * Drives a RecyclerView whose positions run as headers, then content items, then footers. Headers
 * and footers are stored under negative view types drawn from one shared decrementing counter;
 * they are created by an ItemViewCreator and never bound. Content items map to non-negative view
 * types that index the TypePool's parallel class, binder and linker lists, and those binders
 * create, bind and receive the recycle and attach callbacks. Registration methods keep the lists
 * aligned by removing all of a class's entries before adding new ones. setItems does not notify,
 * so data changes need the caller to notify the adapter.
 */
package com.bellerio.widget.multitype;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * 多UI复用的adapter
 * 支持和头部和尾部
 * </p>
 */

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items of this adapter.
     */
    @NonNull
    private List<?> items;
    /**
     * Item type pool.
     */
    @NonNull
    private TypePool typePool;
    /**
     * Headers
     */
    private SparseArray<ItemViewCreator> headers;
    /**
     * Footers
     */
    private SparseArray<ItemViewCreator> footers;
    /**
     * Header count. Use {@link #addHeader(ItemViewCreator)} to add.
     */
    private int headerCount;
    /**
     * Footer count.  Use {@link #addFooter(ItemViewCreator)} to add.
     */
    private int footerCount;
    /**
     * View inflater.
     */
    @Nullable
    protected LayoutInflater inflater;
    /**
     * View type key for {@link #headers}
     * and {@link #footers}
     */
    private int negativeTypeKey = 0;

    /**
     * Starts with an empty list; setItems supplies data later.
     */
    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this(items, new DefaultTypePool());
    }

    /**
     * capacity is passed to the DefaultTypePool constructor.
     */
    public MultiTypeAdapter(@NonNull List<?> items, int capacity) {
        this(items, new DefaultTypePool(capacity));
    }

    public MultiTypeAdapter(@NonNull List<?> items, @NonNull TypePool pool) {
        this.items = items;
        this.typePool = pool;
    }

    /**
     * Only the payload overload below is used; this one always throws.
     */
    @Override
    @Deprecated
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw new IllegalAccessError(
                "You should not call this method. Call RecyclerView.Adapter#onBindViewHolder(holder, position, payloads) instead.");
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Header and footer positions are skipped. Content positions are shifted down by
        // headerCount, so with 2 headers position 5 binds item 3.
        if (position >= headerCount && position < headerCount + getContentCount()) {
            bindContent(holder, position - headerCount, payloads);
        }
    }

    public int getFooterCount() {
        return footerCount;
    }

    /**
     * Each footer gets a fresh key from the counter it shares with headers, so keys are unique
     * across both and are never reused after a removal.
     */
    public void addFooter(ItemViewCreator creator) {
        if (footers == null) {
            footers = new SparseArray<>();
        }
        /*
          View type key
          use negative key to avoid conflict with content view types
         */
        negativeTypeKey--;
        footers.put(negativeTypeKey, creator);
        footerCount++;
        notifyDataSetChanged();
    }

    /**
     * Header keys decrease with each add, and SparseArray keeps keys in ascending order, so
     * position 0 maps to the most negative key. For example, headers added as -1 then -2 show the
     * -2 header first.
     */
    public void addHeader(ItemViewCreator creator) {
        if (headers == null) {
            headers = new SparseArray<>();
        }
        /*
          View type key
          use negative key to avoid conflict with content view types
         */
        negativeTypeKey--;
        headers.put(negativeTypeKey, creator);
        headerCount++;
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry holding this creator, if any. The count drops with it, so
     * position-to-key lookups stay in range.
     */
    public void removeHeader(ItemViewCreator creator) {
        int index;
        if (headers != null && (index = headers.indexOfValue(creator)) != -1) {
            this.headers.removeAt(index);
            headerCount--;
            notifyDataSetChanged();
        }
    }

    public void removeFooter(ItemViewCreator creator) {
        int index;
        if (footers != null && (index = footers.indexOfValue(creator)) != -1) {
            this.footers.removeAt(index);
            footerCount--;
            notifyDataSetChanged();
        }
    }

    /**
     * Header and footer holders have negative types and so no binder, and they fall back to
     * RecyclerView's default.
     */
    @Override
    public final boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder itemViewBinderOrNull = getBinder(holder);
        if (itemViewBinderOrNull != null) {
            return itemViewBinderOrNull.onFailedToRecycleView(holder);
        }
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Forwarded only for content holders; header and footer holders get no callback.
     */
    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder itemViewBinderOrNull = getBinder(holder);
        if (itemViewBinderOrNull != null) {
            itemViewBinderOrNull.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder itemViewBinderOrNull = getBinder(holder);
        if (itemViewBinderOrNull != null) {
            itemViewBinderOrNull.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder itemViewBinderOrNull = getBinder(holder);
        if (itemViewBinderOrNull != null) {
            itemViewBinderOrNull.onViewRecycled(holder);
        }
    }

    @Nullable
    private ItemViewBinder getBinder(@NonNull RecyclerView.ViewHolder holder) {
        // A content view type is used directly as an index into the pool's binder list.
        if (holder != null && holder.getItemViewType() >= 0) {
            return typePool.getItemViewBinders().get(holder.getItemViewType());
        } else {
            return null;
        }
    }

    public int getContentCount() {
        return items.size();
    }

    protected int getContentViewType(int position) {
        return getViewTypeFor(items.get(position));
    }

    @Override
    public final int getItemCount() {
        return headerCount + getContentCount() + footerCount;
    }

    @Override
    @Deprecated
    public final int getItemViewType(int position) {
        // Worked example: 2 headers, 5 items and 1 footer give 8 positions. Positions 0–1 are
        // headers, 2–6 map to items 0–4, and 7 maps to footers.keyAt(0).
        int contentCount = getContentCount();
        if (headerCount != 0 && position < headerCount) {
            return headers.keyAt(position);
        } else if (footerCount != 0 && position >= (headerCount + contentCount)) {
            return footers.keyAt(position - (headerCount + contentCount));
        } else {
            int contentViewType = getContentViewType(position - headerCount);
            // A negative content type would collide with header and footer keys, so it is
            // rejected.
            if (contentViewType < 0) {
                throw new RuntimeException("The contentItemViewType must be large than zero!");
            } else {
                return contentViewType;
            }
        }
    }

    public int getHeaderCount() {
        return headerCount;
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    int getViewTypeFor(@NonNull Object item) throws BinderNotFoundException {
        // An unregistered class throws BinderNotFoundException, which propagates out of
        // getItemViewType.
        int index = typePool.firstIndexOf(item.getClass());
        if (index == -1) {
            throw new BinderNotFoundException(item.getClass());
        } else {
            // The linker's result is added to the class's first pool index. For example, first
            // index 3 and linker result 2 give view type 5, the pool entry two places after the
            // first.
            int position = typePool.getLinkers().get(index).index(item);
            int type = position + index;
            return type;
        }
    }

    @NonNull
    public TypePool getTypePool() {
        return typePool;
    }

    /**
     * Any position at or past the end of the content counts, so positions beyond getItemCount also
     * return true while footers exist.
     */
    public boolean isFooterPosition(int position) {
        if (footerCount == 0) {
            return false;
        } else {
            int contentCount = getContentCount();
            return position >= headerCount + contentCount;
        }
    }

    public boolean isHeaderPosition(int position) {
        return (headerCount != 0 && position < headerCount);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (parent == null) {
            return null;
        }
        // The inflater comes from the first parent seen and is reused for all later holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // A negative type goes to a header when the headers array holds that key, and otherwise to
        // the footers; a non-negative type goes to the pool binder at that index.
        if (viewType < 0) {
            if (headers != null && headers.get(viewType) != null) {
                return createHeaderViewHolder(parent, viewType);
            } else {
                return createFooterViewHolder(parent, viewType);
            }
        } else {
            RecyclerView.ViewHolder holder = createContentViewHolder(parent, viewType);
            return holder;
        }
    }

    private RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        if (footers == null) {
            return null;
        } else {
            ItemViewCreator creator = footers.get(viewType);
            return creator.create(inflater, parent);
        }
    }

    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        if (headers == null) {
            return null;
        } else {
            ItemViewCreator creator = headers.get(viewType);
            return creator.create(inflater, parent);
        }
    }

    protected final RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        ItemViewBinder itemViewBinder = typePool.getItemViewBinders().get(viewType);
        // The binder is given a reference to this adapter before it creates the holder.
        itemViewBinder.adapter = this;
        return itemViewBinder.onCreateViewHolder(inflater, parent);
    }


    /**
     * position is relative to the content list, not the adapter. The binder is chosen by the
     * holder's view type, not by the item.
     */
    public void bindContent(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder == null) {
            return;
        }
        Object item = items.get(position);

        ItemViewBinder binder = typePool.getItemViewBinders().get(holder.getItemViewType());
        binder.onBindViewHolder(holder, position, item, payloads);
    }

    /**
     * All incoming classes are unregistered in a first pass and added in a second. This way a
     * class that appears several times in the incoming pool keeps every entry, instead of losing
     * earlier ones when its later ones are added.
     */
    public void registerTypePool(@NonNull TypePool pool) {
        if (pool == null) {
            return;
        }
        int size = pool.getClasses().size();
        for (int index = 0; index < size; ++index) {
            unregisterClass(pool.getClasses().get(index));
        }
        for (int index = 0; index < size; ++index) {
            typePool.register(
                    pool.getClasses().get(index),
                    pool.getItemViewBinders().get(index),
                    pool.getLinkers().get(index));
        }
    }

    @CheckResult
    public <T> OneToManyFlow<T> registerOneToMany(@NonNull Class<? extends T> clazz) {
        // Clears the class's existing registrations; the returned builder adds the new ones.
        unregisterClass(clazz);
        return new OneToManyBuilder<>(this, clazz);
    }

    public <T> OneToManyFlow<T> registerOneToManyCached(@NonNull Class<? extends T> clazz, boolean isCached) {
        // With isCached, the class's current binders are taken out of the pool and handed to a
        // CachedOneToManyBuilder, and nothing happens if the class is absent. Without it they are
        // simply unregistered. A fresh OneToManyBuilder is returned in both cases.
        if (isCached) {
            List<ItemViewBinder<T, ?, ?>> binders = takeBinders(clazz);
            if (binders != null) {
                // 仅用于构造时的副作用，返回值不使用
                new CachedOneToManyBuilder<>(this, clazz, binders);
            }
        } else {
            unregisterClass(clazz);
        }
        return new OneToManyBuilder<>(this, clazz);
    }

    public <T> void register(
            @NonNull Class<? extends T> clazz,
            @NonNull ItemViewBinder<T, ?, ?> binder) {
        // Replaces every existing registration of the class with this single binder and a
        // DefaultLinker.
        unregisterClass(clazz);
        typePool.register(clazz, binder, new DefaultLinker<>());
    }

    <T> void registerWithLinker(
            @NonNull Class<? extends T> clazz,
            @NonNull ItemViewBinder<T, ?, ?> binder,
            @NonNull Linker<T> linker) {
        // Registers without removing earlier entries for the class, so one class can hold several
        // registrations.
        typePool.register(clazz, binder, linker);
    }

    /**
     * Removes every registration of the class and returns their binders in pool order, or null
     * when the class is not registered.
     */
    private <T> List<ItemViewBinder<T, ?, ?>> takeBinders(@NonNull Class<? extends T> clazz) {
        List<ItemViewBinder<T, ?, ?>> binders = null;
        if (clazz == null) {
            return null;
        }
        if (!typePool.getClasses().contains(clazz)) {
            return null;
        }
        while (true) {
            int index = typePool.getClasses().indexOf(clazz);
            if (index == -1) {
                break;
            }
            // The three lists are trimmed at the same index so they stay aligned, since view types
            // are indices into them.
            typePool.getClasses().remove(index);
            typePool.getLinkers().remove(index);
            ItemViewBinder<T, ?, ?> binder = typePool.getItemViewBinders().remove(index);
            if (binders == null) {
                binders = new ArrayList<>();
            }
            binders.add(binder);
        }
        return binders;
    }

    private void registerInternal(
            @NonNull Class clazz,
            @NonNull ItemViewBinder binder,
            @NonNull Linker linker) {
        unregisterClass(clazz);
        typePool.register(clazz, binder, linker);
    }

    private void unregisterClass(@NonNull Class<?> clazz) {
        if (clazz == null) {
            return;
        }
        if (!typePool.getClasses().contains(clazz)) {
            return;
        }
        // Repeats until indexOf finds nothing, so every registration of the class is removed, not
        // just the first.
        while (true) {
            int index = typePool.getClasses().indexOf(clazz);
            if (index == -1) {
                break;
            }
            typePool.getClasses().remove(index);
            typePool.getItemViewBinders().remove(index);
            typePool.getLinkers().remove(index);
        }
    }

    /**
     * Does not notify the adapter; the caller must.
     */
    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    /**
     * The adapter stops using registrations held by the previous pool; nothing is copied over.
     */
    public void setTypePool(@NonNull TypePool pool) {
        this.typePool = pool;
    }
}
