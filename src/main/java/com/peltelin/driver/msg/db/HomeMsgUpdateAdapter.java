/*
 * Update adapter Room uses for HomeMsgDao updates: it rewrites every column of the row whose
 * msg_id matches the message. It reuses the insertion adapter's bindings for the 45 SET values and
 * binds the key as placeholder 46.
 */
package com.peltelin.driver.msg.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Rewrites every column of the row with the message's msg_id; a message with no row changes
 * nothing.
 */
class HomeMsgUpdateAdapter extends EntityDeletionOrUpdateAdapter<HomeMsg> {
  final HomeMsgDao_Impl dao;

  HomeMsgUpdateAdapter(HomeMsgDao_Impl daoImpl, RoomDatabase db) {
    super(db);
    dao = daoImpl;
  }

  @Override
  public String createQuery() {
    // msg_id is rewritten with its own value; OR ABORT ends the statement on a constraint failure
    // instead of replacing another row.
    return "UPDATE OR ABORT `broadcastcard` SET `msg_id` = ?, `uid` = ?, `read` = ?, `scene_type` = ?, `title` = ?, `sub_title` = ?, `tts_text` = ?, `disappear_time` = ?, `text` = ?, `sub_text` = ?, `msg_type` = ?, `msg_sub_type` = ?, `left_pic_url` = ?, `could_cancel` = ?, `mShowInMsgList` = ?, `source` = ?, `posType` = ?, `showType` = ?, `pushTime` = ?, `expireTime` = ?, `voiceUrl` = ?, `portalType` = ?, `portalUrl` = ?, `urgent` = ?, `picUrl` = ?, `redirect_type` = ?, `announceType` = ?, `bc_type` = ?, `h5_text` = ?, `needPublicParams` = ?, `needShow` = ?, `extendValue` = ?, `oid` = ?, `statistics_content` = ?, `tag_color` = ?, `tag_text` = ?, `pic_url` = ?, `button_type` = ?, `button_text` = ?, `button_url` = ?, `bottom_type` = ?, `bottom_text` = ?, `bottom_url` = ?, `disappear_msg_id` = ?, `disappear_type` = ? WHERE `msg_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HomeMsg value) {
    // Placeholders 1 to 45 follow the SET order, which must stay the same as the insert column
    // order.
    HomeMsgInsertionAdapter.bindColumns(stmt, value);
    // The key of the row to update follows the 45 new values.
    stmt.bindString(46, value.mMsgId);
  }
}
