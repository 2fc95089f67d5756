/*
 * Routes item clicks from a BaseQuickAdapter list to the item-click callback held by a
 * ModularUiAdapter, handing over the clicked ModularInner and its position.
 */
package unnamed;

import android.view.View;

import com.blizzard.toolmodularui.adapter.ModularUiAdapter;
import com.blizzard.toolmodularui.bean.ModularInner;
import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ModularItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final ModularUiAdapter adapter;

    public ModularItemClickListener(ModularUiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        // The item comes from the adapter passed to this call, while the callback comes from the
        // stored adapter, so the two adapters need not be the same object.
        Object object = adapter.getItem(position);
        // Null items and items of any other type are ignored without notice.
        if (object != null && (object instanceof ModularInner)) {
            ModularInner bean = (ModularInner) object;
            ItemClickCallback callback = this.adapter.itemClickCallback;
            // If no callback has been set, the click is dropped.
            if (callback != null) {
                ModularUiHelper.dispatchItemClick(bean, position, callback);
            }
        }
    }
}
