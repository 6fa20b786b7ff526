/*
 * Packages one call of TorvoVelDetailActivity.forwardStickerColumn as a Function2. The constructor
 * stores the activity, the ColumnScope receiver, the sticker data, list state, flags and five
 * callbacks, and invoke replays the call with them. Each invoke supplies only a Composer and an
 * Integer, so the same stored arguments are reused on every call.
 */
package com.seltanex.soltefen.views.torvovel;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import com.seltanex.soltefen.repository.server.model.TorvoVel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TorvoVelDetailComposable implements Function2 {
    public final TorvoVelDetailActivity this$0;
    public final ColumnScope $this_forwardStickerColumn;
    public final List stickers;
    public final TorvoVel sticker;
    public final String text;
    public final LazyListState listState;
    public final boolean enabled;
    public final boolean selected;
    /**
     * There are five callbacks: by their Function arity, onSelect takes one argument and the other
     * four take none.
     */
    public final Function0 onBack;
    public final Function1 onSelect;
    public final Function0 onShare;
    public final Function0 onSave;
    public final Function0 onMore;
    /**
     * These are passed through unchanged, along with defaults, on every replay; the Integer given
     * to each invoke goes in as a separate argument.
     */
    public final int changed;
    public final int defaults;

    public TorvoVelDetailComposable(TorvoVelDetailActivity this$0, ColumnScope $this_forwardStickerColumn,
            List stickers, TorvoVel sticker, String text, LazyListState listState, boolean enabled,
            boolean selected, Function0 onBack, Function1 onSelect, Function0 onShare, Function0 onSave,
            Function0 onMore, int changed, int defaults) {
        this.this$0 = this$0;
        this.$this_forwardStickerColumn = $this_forwardStickerColumn;
        this.stickers = stickers;
        this.sticker = sticker;
        this.text = text;
        this.listState = listState;
        this.enabled = enabled;
        this.selected = selected;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onShare = onShare;
        this.onSave = onSave;
        this.onMore = onMore;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Casts the untyped arguments to Composer and Integer, so arguments of other types throw
     * ClassCastException, and returns whatever forwardStickerColumn returns.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        return TorvoVelDetailActivity.forwardStickerColumn(this.this$0, this.$this_forwardStickerColumn, stickers,
                sticker, text, listState, enabled, selected, onBack, onSelect, onShare, onSave, onMore, changed,
                defaults, (Composer) composer, (Integer) flags);
    }
}
