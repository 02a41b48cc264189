/*
 * Shows a full-screen dialog that pages through a list of images and lets the user add or remove
 * the current image from an UploadSelection. The check box, the page listener and the confirm
 * button all read and write the selection held by the callback, and the shared position field
 * tells them which image is current. createDialog must run before setItems or showAt, because
 * those use okButton, checkBox and viewPager, which only createDialog assigns. The OK button hands
 * control back through callback.upload, and the back button only dismisses the dialog.
 */
package com.xiaomi.oga.photopicker.groupedpicker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.photopicker.groupedpicker.UploadSelection;
import com.xiaomi.oga.photopicker.groupedpicker.adapter.DetailPagerAdapter;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.util.NotchAdapterUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.widget.BaseViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PhotoDetailDialog {
  private Context context;
  private AlertDialog dialog;
  private DetailPagerAdapter adapter;
  private BaseViewPager viewPager;
  /**
   * Owned copy of the images: setItems replaces its contents instead of swapping the reference,
   * and the adapter is given this same list.
   */
  private List<ImageItem> items = new ArrayList<>();
  /**
   * Index of the image on screen, set by showAt and by page changes, and read by the check box
   * listener.
   */
  private int position;
  private Button okButton;
  private CheckBox checkBox;
  private UploadSelection callback;

  public PhotoDetailDialog(Context context, UploadSelection callback) {
    this.context = context;
    adapter = new DetailPagerAdapter();
    this.callback = callback;
  }

  /**
   * Builds the views only on the first call; later calls do nothing because dialog is already set.
   * parent is passed with attach false, so it only shapes the layout params.
   */
  public void createDialog(ViewGroup parent) {
    if (dialog == null) {
      dialog = new AlertDialog.Builder(context).create();
      View view = LayoutInflater.from(context).inflate(R.layout.upload_image_choose_detail, parent, false);
      dialog.setView(view, 0, 0, 0, 0);
      //pad the top region by the notch height
      RelativeLayout region = (RelativeLayout)view.findViewById(R.id.region_top);
      // Top inset is the notch height plus the top bar dimension; for example a 80 px notch and a
      // 120 px bar give 200 px of padding.
      region.setPadding(0,
          NotchAdapterUtil.getNotchHeight() + ResourceUtils.getDimensionPixelSize(R.dimen.upload_image_choose_topHeight),
          0,
          0);
      ImageButton cancelButton = (ImageButton) view.findViewById(R.id.btn_back);
      checkBox = (CheckBox) view.findViewById(R.id.btn_check);
      viewPager = (BaseViewPager) view.findViewById(R.id.pager);
      okButton = (Button) view.findViewById(R.id.btn_ok);
      okButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          callback.upload(context);
        }
      });
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
        }
      });
      // setChecked calls in onPageSelected and showDialog also reach this listener when they
      // change the state; they set it to match callback.contains, so the add or remove then agrees
      // with the selection.
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          ImageItem current = items.get(position);
          if (isChecked) {
            callback.addItem(current);
          } else {
            callback.removeItem(current);
          }
          // The button label carries the selection count, so it is refreshed after every add or
          // remove.
          updateConfirmButton(okButton);
        }
      });
      viewPager.setAdapter(adapter);
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int page) {
          // Stored before touching the check box so that the listener, if it fires, reads the new
          // page's item.
          position = page;
          ImageItem current = items.get(position);
          if (callback.contains(current)) {
            checkBox.setChecked(true);
          } else {
            checkBox.setChecked(false);
          }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
      });

    }
  }

  /**
   * Requires createDialog first, since updateConfirmButton writes to okButton.
   */
  public void setItems(Collection<ImageItem> items) {
    this.items.clear();
    this.items.addAll(items);
    updateConfirmButton(okButton);
    adapter.setItems(this.items);
    Logger.debug(this, "Upload photo : set detail dataSet new size %s", this.items.size());
  }

  public void showAt(int position) {
    this.position = position;
    showDialog();
  }

  private void showDialog() {
    Logger.debug(this, "Upload photo : show detail at position : %s", this.position);
    if (dialog != null) {
      // If the dialog is already up, nothing happens here, not even a move to the new position.
      if (!dialog.isShowing()) {
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
          return;
        }
        // Stretches the window to the whole screen and clears its background once the dialog is
        // shown.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // items.get throws if position is outside the list, so showAt needs an index into the
        // items set earlier.
        ImageItem selectedImage = items.get(position);
        if (callback.contains(selectedImage)) {
          okButton.setEnabled(true);
          checkBox.setChecked(true);
        } else {
          okButton.setEnabled(false);
          checkBox.setChecked(false);
        }
        //更新OK button
        updateConfirmButton(okButton);
        // ViewPager does not report a selection for the page it is already on, which is why the
        // check box is set directly above.
        viewPager.setCurrentItem(position);
      }
    }
  }

  /**
   * With three images selected the label becomes the confirm string followed by "(3)"; with none
   * it is the bare string and the button is disabled.
   */
  private void updateConfirmButton(Button okButton) {
    int selectCount = callback.size();
    String confirmText = ResourceUtils.getString(R.string.confirm);
    String text = selectCount > 0 ? confirmText + "(" + selectCount + ")" : confirmText;
    okButton.setText(text);
    if (selectCount > 0) {
      okButton.setEnabled(true);
    } else {
      okButton.setEnabled(false);
    }
  }
}
