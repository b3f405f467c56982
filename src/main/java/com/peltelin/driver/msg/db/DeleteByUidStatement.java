/*
 * Holds the compiled delete that trims a driver's type 0 messages to the newest five by push time;
 * SharedSQLiteStatement compiles it once and hands the same statement to each call.
 */
package com.peltelin.driver.msg.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Reusable compiled statement for HomeMsgDao.deleteOldType0Msgs; all three placeholders bind the
 * uid.
 */
class DeleteByUidStatement extends SharedSQLiteStatement {
  final HomeMsgDao_Impl dao;

  DeleteByUidStatement(HomeMsgDao_Impl daoImpl, RoomDatabase db) {
    super(db);
    dao = daoImpl;
  }

  /**
   * With 8 type 0 rows for the uid, the count 8 is above 5, and the ordered subquery with limit 8
   * offset 5 picks the 3 oldest, which are deleted; with 5 or fewer rows the first condition fails
   * and nothing is deleted.
   */
  @Override
  public String createQuery() {
    // The same text as the @Query on deleteOldType0Msgs.
    return "DELETE FROM broadcastcard WHERE (SELECT count(msg_id) FROM broadcastcard WHERE msg_type  = 0 AND uid = ?) > 5 \n"
        + "AND msg_id in (SELECT msg_id from broadcastcard WHERE msg_type  = 0 AND uid = ? ORDER BY pushTime DESC \n"
        + "limit (select count(msg_id) from broadcastcard WHERE msg_type  = 0 AND uid = ?) offset 5)";
  }
}
