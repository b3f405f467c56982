/*
 * Provides a reusable delete statement for rows of one msg_type and msg_sub_type under one uid.
 * Rows with msg_type 0 are never matched.
 */
package com.peltelin.driver.msg.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByTypeStatement extends SharedSQLiteStatement {
  final HomeMsgDao_Impl dao;

  DeleteByTypeStatement(HomeMsgDao_Impl daoImpl, RoomDatabase __db2) {
    super(__db2);
    dao = daoImpl;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM broadcastcard WHERE msg_type = ? AND msg_sub_type = ? AND msg_type != 0 AND uid = ?";
    return _query;
  }
}
