/*
 * Maps BloodType values to the BloodType table through Room. Each write runs in its own
 * transaction, which is committed only after the adapter or statement returns and is ended in
 * finally, so a thrown error rolls the write back. A missing type string is bound as SQL NULL and
 * is read back with getString. getAll defers its query until the Single is subscribed, then emits
 * every row with no ORDER BY, so row order is whatever SQLite returns.
 */
package br.com.peldera.elianabebes.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.peldera.elianabebes.model.BloodType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class BloodTypeDAO_Impl implements BloodTypeDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BloodType> __insertionAdapterOfBloodType;

  private final EntityDeletionOrUpdateAdapter<BloodType> __deletionAdapterOfBloodType;

  private final EntityDeletionOrUpdateAdapter<BloodType> __updateAdapterOfBloodType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BloodTypeDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodType = new EntityInsertionAdapter<BloodType>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite chooses the key. A duplicate key replaces that row.
        return "INSERT OR REPLACE INTO `BloodType` (`blood_id`,`blood_type`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodType value) {
        stmt.bindLong(1, value.getBlood_id());
        // A null type is bound as NULL rather than handed to bindString.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
      }
    };
    this.__deletionAdapterOfBloodType = new EntityDeletionOrUpdateAdapter<BloodType>(__db) {
      @Override
      public String createQuery() {
        // Matches on blood_id alone, so delete removes at most one row and returns 0 when the id
        // is absent.
        return "DELETE FROM `BloodType` WHERE `blood_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodType value) {
        stmt.bindLong(1, value.getBlood_id());
      }
    };
    this.__updateAdapterOfBloodType = new EntityDeletionOrUpdateAdapter<BloodType>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BloodType` SET `blood_id` = ?,`blood_type` = ? WHERE `blood_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodType value) {
        stmt.bindLong(1, value.getBlood_id());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // Index 3 is the WHERE key and repeats the id bound at index 1. An update therefore keeps
        // the key and only rewrites blood_type, and an unknown id changes 0 rows.
        stmt.bindLong(3, value.getBlood_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BloodType";
        return _query;
      }
    };
  }

  @Override
  public long insert(BloodType bloodType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With REPLACE, an existing blood_id is overwritten and that same id is returned. An id of 0
      // returns the key SQLite assigned.
      long _result = __insertionAdapterOfBloodType.insertAndReturnId(bloodType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(BloodType... bloodType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfBloodType.insertAndReturnIdsList(bloodType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs insert but takes a List. Ids return in list order, and one failing row
   * rolls back every row in the call.
   */
  @Override
  public List<Long> insertAll(List<BloodType> bloodType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfBloodType.insertAndReturnIdsList(bloodType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(BloodType bloodType) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfBloodType.handle(bloodType);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(BloodType bloodType) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfBloodType.handle(bloodType);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<BloodType>> getAll() {
    final String _sql = "SELECT * FROM BloodType";
    // No arguments are bound, so the query is acquired with 0 placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<BloodType>>() {
      @Override
      public List<BloodType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBloodId = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_type");
          // An empty table yields an empty list rather than an error.
          final List<BloodType> _result = new ArrayList<BloodType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BloodType _item;
            final long _tmpBlood_id;
            _tmpBlood_id = _cursor.getLong(_cursorIndexOfBloodId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            // Built through the two-argument constructor rather than setters. A NULL blood_type
            // reaches it as null.
            _item = new BloodType(_tmpBlood_id,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to Room's pool only once this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
