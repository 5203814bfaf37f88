/*
 * Maps DiaperStatus objects to rows of the DiaperStatus table through Room. The constructor builds
 * one statement per kind of write, each pairing a fixed SQL string with a bind method that copies
 * the object's fields into positional parameters. Each write method hands its argument to the
 * matching adapter inside a transaction of its own and returns the ids or row count it reports.
 * getAll prepares its query when called but reads the cursor and builds objects only when its
 * Single is subscribed. Every method works through the one RoomDatabase passed to the constructor.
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

import br.com.peldera.elianabebes.model.DiaperStatus;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the DiaperStatus table, keyed by status_id. Each write runs in its own
 * transaction, and getAll runs when its Single is subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiaperStatusDAO_Impl implements DiaperStatusDAO {
  // The database that every statement, transaction and read here runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DiaperStatus> __insertionAdapterOfDiaperStatus;

  private final EntityDeletionOrUpdateAdapter<DiaperStatus> __deletionAdapterOfDiaperStatus;

  private final EntityDeletionOrUpdateAdapter<DiaperStatus> __updateAdapterOfDiaperStatus;

  // Compiled once and reused by deleteAll. Every acquire must be matched by a release so that
  // later calls can have the statement again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DiaperStatusDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiaperStatus = new EntityInsertionAdapter<DiaperStatus>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns a new key. Any other id is
        // written as given, and OR REPLACE then overwrites the row that already holds it. Example:
        // id 0 adds a new row, while id 3 replaces row 3 if it exists.
        return "INSERT OR REPLACE INTO `DiaperStatus` (`status_id`,`name`,`icon`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaperStatus value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL through bindNull, since bindString does not take
        // null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
      }
    };
    this.__deletionAdapterOfDiaperStatus = new EntityDeletionOrUpdateAdapter<DiaperStatus>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by key alone, so the name and icon of the passed object play no part.
        return "DELETE FROM `DiaperStatus` WHERE `status_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaperStatus value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDiaperStatus = new EntityDeletionOrUpdateAdapter<DiaperStatus>(__db) {
      @Override
      public String createQuery() {
        // The key is bound both to SET and to WHERE from the same getId, so an update never moves
        // a row to another key. OR ABORT makes a constraint failure throw, and the transaction
        // around it then rolls back.
        return "UPDATE OR ABORT `DiaperStatus` SET `status_id` = ?,`name` = ?,`icon` = ? WHERE `status_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaperStatus value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DiaperStatus";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DiaperStatus diaperStatus) {
    // Throws before any database work when the call comes from a context inherited from a
    // suspending transaction that this thread is not inside.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction rolls the transaction back.
      long _result = __insertionAdapterOfDiaperStatus.insertAndReturnId(diaperStatus);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final DiaperStatus... diaperStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are inserted in array order within one transaction, and their row ids come
      // back in that order. If any insert throws, none is kept. An empty array writes nothing and
      // returns an empty list.
      List<Long> _result = __insertionAdapterOfDiaperStatus.insertAndReturnIdsList(diaperStatus);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<DiaperStatus> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDiaperStatus.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DiaperStatus diaperStatus) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 1 when the key exists and 0 when it does not.
      _total +=__deletionAdapterOfDiaperStatus.handle(diaperStatus);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DiaperStatus diaperStatus) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A result of 0 means no row had this key. The update does not insert a row in that case.
      _total +=__updateAdapterOfDiaperStatus.handle(diaperStatus);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<DiaperStatus>> getAll() {
    final String _sql = "SELECT * FROM DiaperStatus";
    // The statement is taken from Room's pool when getAll is called. The query itself runs later,
    // on the subscribing thread, once for each subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<DiaperStatus>>() {
      @Override
      public List<DiaperStatus> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          // The list is sized from the row count so it does not grow while filling. An empty table
          // yields an empty list, not an error.
          final List<DiaperStatus> _result = new ArrayList<DiaperStatus>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DiaperStatus _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item = new DiaperStatus(_tmpId,_tmpName,_tmpIcon);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is handed back only when this callable is collected. Until then,
        // every subscription to the same Single reuses it.
        _statement.release();
      }
    });
  }
}
