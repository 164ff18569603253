/*
 * Shows a bottom-anchored, full-width dialog listing share targets in a three-column grid, built
 * on the first showDialog call and reused afterwards. Subclasses supply onShareItemClick, which
 * receives the tapped item's position in the list passed to the constructor. The cancel button
 * dismisses the dialog, and an item tap runs the callback and then hides it.
 */
package com.fenvinex.tutu.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.ShareItemBean;
import com.fenvinex.tutu.ui.adapter.ShareAdapter;

import java.util.List;

public abstract class ShareDialog {
    private Context mContext;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    private View dialogView;
    private RecyclerView recyclerView;
    private List<ShareItemBean> shareInfos;

    public ShareDialog(Context context, List<ShareItemBean> shareInfos) {
        this.mContext = context;
        this.shareInfos = shareInfos;
    }

    public void showDialog() {
        // dialogView doubles as the built-once flag: the view, adapter, builder and dialog are all
        // created in this branch, so later calls only show the same dialog and list again.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_setting_bindshare_dialog, null);
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            recyclerView = (RecyclerView) dialogView.findViewById(R.id.share_recyclerView);
            ShareAdapter shareAdapter = new ShareAdapter(mContext, shareInfos);
            shareAdapter.setOnShareClickListener(new ShareAdapter.OnShareClickListener() {
                @Override
                public void onClick(int pos) {
                    onShareItemClick(pos);
                    // Runs after the callback; hide keeps the dialog instance, which the else
                    // branch of showDialog shows again on the next call.
                    dialog.hide();
                }
            });
            GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(shareAdapter);
            builder = new AlertDialog.Builder(mContext);
            builder.setView(dialogView);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // These window settings are applied after create(), on the created dialog's window;
            // MATCH_PARENT width stretches it across the screen and WRAP_CONTENT fits the grid's
            // height.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        } else {
            dialog.show();
        }

    }

    public abstract void onShareItemClick(int i);

}
