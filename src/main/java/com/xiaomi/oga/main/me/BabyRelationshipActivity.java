/*
 * Lets the user pick their relationship to the baby from a four-column grid of choices taken from
 * string resources, with the one passed in the intent extra checked at start. Picking a choice
 * returns it as the activity result. When a current baby album exists, it also builds an
 * AlbumMember for the logged-in user, which a background task saves locally and OgaSyncService
 * queues as well. The background task writes the member into the album table and replaces the
 * album held by BabyAlbumHolder; its result step then posts the album's member list on the event
 * bus. The title bar back button and the system back both finish with RESULT_CANCELED.
 */
package com.xiaomi.oga.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.upload.task.AlbumMembersInfo;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.List;

public class BabyRelationshipActivity extends TitlebarActivity {
  /**
   * Key used both for the incoming preselected relationship and for the chosen one in the result
   * intent.
   */
  public static String EXTRA_RELATION = "relation";
  /**
   * Keeps only the upper 16 bits of the class hash; the arithmetic shift makes the value negative
   * whenever the hash is negative.
   */
  public static int REQUEST_CODE = BabyRelationshipActivity.class.hashCode() >> 16;

  @BindView(R.id.relationship_container) RecyclerView mRecyclerView;
  @BindView(R.id.btn_back) ImageButton mBtnBack;
  @BindView(R.id.title) TextView mTitleView;

  /**
   * Read from BabyAlbumHolder in onCreate and replaced by SaveMemberTask after the table update.
   * While it is null, choosing a relationship only sets the result and finishes.
   */
  private BabyAlbumRecord album;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    String selectedRelationship = getIntent().getStringExtra(EXTRA_RELATION);

    mTitleView.setText(ResourceUtils.getString(R.string.baby_relationship_title));
    album = BabyAlbumHolder.getInstance().getBabyAlbum();

    RelationshipAdapter relationshipAdapter = new RelationshipAdapter();
    // If the extra is null or matches no entry, the selection stays at -1 and no box starts
    // checked.
    relationshipAdapter.selectRelationship(selectedRelationship);

    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    mRecyclerView.setAdapter(relationshipAdapter);
  }

  @OnClick(R.id.btn_back) void onButtonBackClick() {
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override public void onBackPressed() {
    setResult(RESULT_CANCELED);
    finish();
  }

  void saveRelationship(String relationship) {
    // Reuses the launching intent as the result data, so any other extras it carried go back to
    // the caller too.
    Intent data = getIntent();
    data.putExtra(EXTRA_RELATION, relationship);
    setResult(RESULT_OK, data);

    if (album != null) {
      // The member's nickname slot holds the chosen relationship string; the user id is the stored
      // login id parsed as a long.
      AlbumMember member =
          new AlbumMember(Long.valueOf(AppPrefs.getLogInUserId(this)), relationship);
      Logger.info(this, "start upload album member %s, %s", album, member);
      new SaveMemberTask(this, member).execute();
      // The local save and the sync call run independently, and finish() below does not wait for
      // either.
      OgaSyncService.addMember(this, album, member);
    }

    finish();
  }

  @Override public int getLayoutId() {
    return R.layout.me_baby_relationship;
  }

  class RelationshipAdapter
      extends RecyclerView.Adapter<RelationshipAdapter.RelationshipViewHolder> {
    /**
     * Loaded once per adapter; grid positions are indices into this array.
     */
    private String[] relationships = ResourceUtils.getStringArray(R.array.baby_relationship);
    /**
     * -1 means no choice is checked.
     */
    private int selectedPosition = -1;

    @NonNull @Override public RelationshipViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_baby_relationship, parent, false);
      return new RelationshipViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull RelationshipViewHolder holder, int position) {
      holder.checkBox.setText(relationships[position]);
      // The checked state is set on every bind because recycled holders keep the state of their
      // previous item.
      if (position == selectedPosition) {
        holder.checkBox.setChecked(true);
      } else {
        holder.checkBox.setChecked(false);
      }
      holder.checkBox.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The previously chosen cell is rebound so it unchecks. The clicked box is checked
          // directly rather than through a rebind, and the position used is the one captured at
          // bind time.
          int previousSelectedPosition = selectedPosition;
          selectedPosition = position;
          notifyItemChanged(previousSelectedPosition);

          holder.checkBox.setChecked(true);
          saveRelationship(relationships[position]);
        }
      });
    }

    @Override public int getItemCount() {
      return relationships.length;
    }

    public void selectRelationship(String relationship) {
      int newSelectedPosition = selectedPosition;
      // Takes the first entry equal to the given string. Example: with entries "Mom" and "Dad" and
      // input "Dad", newSelectedPosition becomes 1. With no match it keeps the current selection,
      // and the method returns early.
      for (int index = 0; index < relationships.length; index++) {
        if (TextUtils.equals(relationships[index], relationship)) {
          newSelectedPosition = index;
          break;
        }
      }

      if (selectedPosition == newSelectedPosition) {
        return;
      }

      // Both the old and the new position are notified, so the old cell unchecks and the new one
      // checks.
      notifyItemChanged(selectedPosition);
      selectedPosition = newSelectedPosition;
      notifyItemChanged(selectedPosition);
    }

    class RelationshipViewHolder extends RecyclerView.ViewHolder {
      CheckBox checkBox;

      public RelationshipViewHolder(@NonNull View itemView) {
        super(itemView);
        checkBox = (CheckBox) itemView.findViewById(R.id.tv_item_relationship);
      }
    }
  }

  /**
   * Static, so it holds no implicit reference to the activity; the activity arrives as a parameter
   * in both callbacks.
   */
  private static class SaveMemberTask
      extends ActivityTask<BabyRelationshipActivity, Object> {

    private final AlbumMember member;

    SaveMemberTask(BabyRelationshipActivity activity, AlbumMember member) {
      super(activity);
      this.member = member;
    }

    /**
     * Writes the member into the stored album and publishes the returned record both on the
     * activity and in BabyAlbumHolder, so later reads see the new member.
     */
    @Override protected Object doInThread(BabyRelationshipActivity activity) {
      BabyAlbumRecord updatedAlbum =
          BabyAlbumTable.updateMemberInfo(activity.album.getAlbumId(), member);

      activity.album = updatedAlbum;
      BabyAlbumHolder.getInstance().setBabyAlbum(updatedAlbum);
      return null;
    }

    @Override
    protected void onResult(BabyRelationshipActivity activity, Object result) {
      // No event is posted when no album record is held or the album has no members.
      if (activity.album == null) {
        return;
      }

      List<AlbumMember> albumMembers = activity.album.getMembers();
      if (CollectionUtils.isEmpty(albumMembers)) {
        return;
      }

      // Matches on user id and copies the relationship into that member's nickname in the list
      // about to be posted; only the first match is changed.
      for (AlbumMember albumMember : albumMembers) {
        if (albumMember.getUserId() == member.getUserId()) {
          albumMember.setNickName(member.getNickName());
          break;
        }
      }
      Logger.debug(this, "OnAlbumMemberChangeMsg sent from baby relationship");
      // Post the album members change event.
      EventBusProvider.getEventBus()
          .post(new AlbumMembersInfo(activity.album.getAlbumId(), albumMembers));
    }
  }
}
