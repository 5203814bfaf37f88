/*
 * Stores SolidFeeding records in the SolidFeeding SQLite table and reads them back through Room.
 * Write methods run at once on the caller's thread, each inside its own transaction, using
 * adapters and a shared statement that the constructor builds from the given database. Read
 * methods bind their arguments when called and return RxJava Singles that run the query on
 * subscription, copying each row into a new SolidFeeding by column name. The date value passes
 * through one Converters instance in both directions: calendarToTimestamp on write and
 * fromTimestamp on read.
 */
package br.com.peldera.elianabebes.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.peldera.elianabebes.database.Converters;
import br.com.peldera.elianabebes.model.SolidFeeding;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SolidFeedingDAO_Impl implements SolidFeedingDAO {
  // Every statement and transaction in this class runs against this database, and the constructor
  // binds all the adapters to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SolidFeeding> __insertionAdapterOfSolidFeeding;

  private final EntityDeletionOrUpdateAdapter<SolidFeeding> __deletionAdapterOfSolidFeeding;

  private final EntityDeletionOrUpdateAdapter<SolidFeeding> __updateAdapterOfSolidFeeding;

  // deleteAll acquires this statement and releases it on every call, so repeated calls can reuse
  // the compiled statement instead of preparing it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The write binders and the read mappers share this one instance, so a timestamp that is written
  // and later read goes through the matching pair of conversions.
  private final Converters __converters = new Converters();

  // The constructor only builds adapters and runs no SQL; nothing touches the table until a DAO
  // method is called.
  public SolidFeedingDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSolidFeeding = new EntityInsertionAdapter<SolidFeeding>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. An entity with id 0
        // gets a new id, while one with id 5 is stored as 5. OR REPLACE overwrites the row of an
        // existing id.
        return "INSERT OR REPLACE INTO `SolidFeeding` (`id`,`child_id`,`date_time`,`quantity`,`obs`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolidFeeding value) {
        // Bind positions follow the column list in createQuery: 1 id, 2 child_id, 3 date_time, 4
        // quantity, 5 obs.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        // bindLong takes a primitive long, so a null Long must go through bindNull; unboxing it
        // would throw a NullPointerException.
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // Quantity is a primitive double and is always bound, while obs may be null and is then
        // stored as SQL NULL.
        stmt.bindDouble(4, value.getQuantity());
        if (value.getObs() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getObs());
        }
      }
    };
    this.__deletionAdapterOfSolidFeeding = new EntityDeletionOrUpdateAdapter<SolidFeeding>(__db) {
      @Override
      public String createQuery() {
        // The match uses only the id, so the entity's other fields do not matter, and an id with
        // no row deletes nothing.
        return "DELETE FROM `SolidFeeding` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolidFeeding value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSolidFeeding = new EntityDeletionOrUpdateAdapter<SolidFeeding>(__db) {
      @Override
      public String createQuery() {
        // The WHERE parameter receives the same id as the SET, so the row keeps its id and every
        // other column is overwritten. If a constraint fails, OR ABORT undoes this statement.
        return "UPDATE OR ABORT `SolidFeeding` SET `id` = ?,`child_id` = ?,`date_time` = ?,`quantity` = ?,`obs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolidFeeding value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindDouble(4, value.getQuantity());
        if (value.getObs() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getObs());
        }
        // Parameter 6 is the WHERE id. An entity with id 7 therefore rewrites only row 7, and if
        // no such row exists the statement changes nothing and inserts nothing.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SolidFeeding";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SolidFeeding solidFeeding) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is never reached, so endTransaction in the
    // finally block rolls the change back.
    __db.beginTransaction();
    try {
      // With id 0 this returns the new rowid that SQLite assigns. With id 5 it returns 5, whether
      // the row is new or replaced.
      long _result = __insertionAdapterOfSolidFeeding.insertAndReturnId(solidFeeding);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final SolidFeeding... solidFeeding) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so a failure on any of them rolls back the whole batch.
      // The ids come back in argument order.
      List<Long> _result = __insertionAdapterOfSolidFeeding.insertAndReturnIdsList(solidFeeding);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SolidFeeding solidFeeding) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the statement changed, which is 0 when no row has that
      // id.
      _total +=__deletionAdapterOfSolidFeeding.handle(solidFeeding);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SolidFeeding solidFeeding) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A 0 result means no row had the entity's id. Callers that need the record to exist must
      // insert it themselves.
      _total +=__updateAdapterOfSolidFeeding.handle(solidFeeding);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released last in the finally block, so
    // it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The result is the number of rows removed, for example 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<SolidFeeding>> getSolidFeedingFromChild(final long childID) {
    // Rows are returned newest first. SQLite treats NULL as the smallest value, so rows with a
    // NULL date_time come last.
    final String _sql = "SELECT * FROM SolidFeeding WHERE child_id=? ORDER BY date_time DESC";
    // childID is bound now, when the method is called, so every later subscription queries the
    // same child.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childID);
    // createSingle runs the callable on subscription, and each subscription runs the query again.
    // The pooled statement is released only in finalize, after the callable is garbage collected.
    return RxRoom.createSingle(new Callable<List<SolidFeeding>>() {
      @Override
      public List<SolidFeeding> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of columns in SELECT * does not matter. A
          // missing column throws at this point.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          // The list is sized to the row count. No matching rows gives an empty list, not an
          // error, unlike getLatestSolidFeedingFromChild.
          final List<SolidFeeding> _result = new ArrayList<SolidFeeding>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SolidFeeding _item;
            _item = new SolidFeeding();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            // The NULL check comes before getLong, so a stored NULL reaches fromTimestamp as null
            // instead of as a number.
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            _item.setDateTime(__converters.fromTimestamp(_tmp));
            final double _tmpQuantity;
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            _item.setQuantity(_tmpQuantity);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _item.setObs(_tmpObs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<SolidFeeding>> getSolidFeedingFromChildInRange(final long childID,
      final long dateStart, final long dateEnd) {
    // Both bounds are inclusive: with dateStart 1000 and dateEnd 2000, rows at exactly 1000 and
    // 2000 are returned. The bounds are compared with the stored values, so they must use the same
    // units as calendarToTimestamp. There is no ORDER BY, so SQLite decides the row order.
    final String _sql = "SELECT * FROM SolidFeeding WHERE child_id=? AND date_time>=? AND date_time<=?";
    // The three arguments are bound by position in the order they appear in the SQL: child_id, the
    // lower bound, then the upper bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateEnd);
    return RxRoom.createSingle(new Callable<List<SolidFeeding>>() {
      @Override
      public List<SolidFeeding> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          final List<SolidFeeding> _result = new ArrayList<SolidFeeding>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SolidFeeding _item;
            _item = new SolidFeeding();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            _item.setDateTime(__converters.fromTimestamp(_tmp));
            final double _tmpQuantity;
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            _item.setQuantity(_tmpQuantity);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _item.setObs(_tmpObs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<SolidFeeding> getLatestSolidFeedingFromChild(final long childID) {
    // LIMIT 1 after the descending sort keeps only the newest feeding for the child.
    final String _sql = "SELECT * FROM SolidFeeding WHERE child_id=? ORDER BY date_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childID);
    return RxRoom.createSingle(new Callable<SolidFeeding>() {
      @Override
      public SolidFeeding call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          final SolidFeeding _result;
          // moveToFirst returns false when the child has no rows, and that case leaves _result
          // null.
          if(_cursor.moveToFirst()) {
            _result = new SolidFeeding();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _result.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            _result.setDateTime(__converters.fromTimestamp(_tmp));
            final double _tmpQuantity;
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            _result.setQuantity(_tmpQuantity);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _result.setObs(_tmpObs);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an EmptyResultSetException
          // delivered to onError. Subscribers must treat that error as "no feeding yet".
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the statement returns it to Room's query pool. Because this happens in finalize,
      // the timing depends on when the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
