/*
 * Maps BottleFeeding objects to rows of one table and back. Writes run at once on the calling
 * thread, each in its own transaction, using statements compiled once in the constructor and bound
 * again for each object. Reads bind their arguments when called but run the query only on
 * subscription. They build each object column by column and turn the stored start_date_time number
 * back into a Calendar through the shared converter. A read's pooled statement stays bound for
 * later subscriptions and goes back to the pool only when its Callable is finalized.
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
import br.com.peldera.elianabebes.model.BottleFeeding;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the BottleFeeding table. Each write runs in its own transaction, and each read
 * runs when its Single is subscribed. type holds a FeederType value.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BottleFeedingDAO_Impl implements BottleFeedingDAO {
  // Every statement below is compiled against this database, and every transaction here is opened
  // on it.
  private final RoomDatabase __db;

  // Built once in the constructor; each insert binds id, child_id, start_date_time, quantity, type
  // and obs to positions 1 to 6 in that order.
  private final EntityInsertionAdapter<BottleFeeding> __insertionAdapterOfBottleFeeding;

  // Matches rows by id alone, so the other fields of the object passed to delete have no effect.
  private final EntityDeletionOrUpdateAdapter<BottleFeeding> __deletionAdapterOfBottleFeeding;

  // Rewrites every column of the row whose id equals the object's id.
  private final EntityDeletionOrUpdateAdapter<BottleFeeding> __updateAdapterOfBottleFeeding;

  // One compiled DELETE statement handed out by acquire; each acquire must be paired with a
  // release so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The same converter serves both the write binders and the read mappers, so a Calendar is
  // encoded and decoded the same way in both directions.
  private final Converters __converters = new Converters();

  public BottleFeedingDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBottleFeeding = new EntityInsertionAdapter<BottleFeeding>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an object with id 0 lets SQLite choose the
        // key. A nonzero id that matches an existing row makes OR REPLACE delete that row and
        // write this one in its place.
        return "INSERT OR REPLACE INTO `BottleFeeding` (`id`,`child_id`,`start_date_time`,`quantity`,`type`,`obs`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BottleFeeding value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        // calendarToTimestamp can return null and bindLong takes a primitive, so the null case is
        // bound with bindNull before any unboxing.
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getQuantity());
        stmt.bindLong(5, value.getType());
        // A null note is stored as SQL NULL instead of being passed to bindString.
        if (value.getObs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getObs());
        }
      }
    };
    this.__deletionAdapterOfBottleFeeding = new EntityDeletionOrUpdateAdapter<BottleFeeding>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BottleFeeding` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BottleFeeding value) {
        // Only the key is bound; rows with the same values but another id are left alone.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBottleFeeding = new EntityDeletionOrUpdateAdapter<BottleFeeding>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint violation, and the exception leaves update
        // before setTransactionSuccessful, so nothing is committed.
        return "UPDATE OR ABORT `BottleFeeding` SET `id` = ?,`child_id` = ?,`start_date_time` = ?,`quantity` = ?,`type` = ?,`obs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BottleFeeding value) {
        // Position 1 writes the object's own id, and position 7 selects the row by that same
        // value, so the key is written back unchanged.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getQuantity());
        stmt.bindLong(5, value.getType());
        if (value.getObs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getObs());
        }
        // The binding order must follow the SET list and then the WHERE placeholder; shifting one
        // index would write fields into the wrong columns.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so feedings of every child are removed.
        final String _query = "DELETE FROM BottleFeeding";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BottleFeeding bottleFeeding) {
    // Throws if the caller is inside a suspending Room transaction, where this blocking call may
    // not take the connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the written row; for an object with id 0 this is the
      // key SQLite just assigned.
      long _result = __insertionAdapterOfBottleFeeding.insertAndReturnId(bottleFeeding);
      // This call is what makes endTransaction commit. An exception from the insert skips it, and
      // endTransaction then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final BottleFeeding... bottleFeeding) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects go in under one transaction, so a failure on any of them also undoes the
      // earlier ones. The returned ids follow the array order.
      List<Long> _result = __insertionAdapterOfBottleFeeding.insertAndReturnIdsList(bottleFeeding);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final BottleFeeding bottleFeeding) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this object and returns the rows it removed, e.g. 1 when a row
      // with that id existed and 0 when none did.
      _total +=__deletionAdapterOfBottleFeeding.handle(bottleFeeding);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BottleFeeding bottleFeeding) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the count of changed rows; an object whose id is not stored gives 0, and no row is
      // added.
      _total +=__updateAdapterOfBottleFeeding.handle(bottleFeeding);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and handed back in finally after it
    // ends, so it is released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed, e.g. 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<BottleFeeding>> getBottleFeedingFromChild(final long childId) {
    // SQLite sorts NULL below every value, so in this descending order rows with no
    // start_date_time come last.
    final String _sql = "SELECT * FROM BottleFeeding WHERE child_id = ? ORDER BY start_date_time DESC";
    // Pooled query with one argument slot, bound now at call time rather than at subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    // The Callable runs on every subscription with the same bound statement, so subscribing twice
    // runs the query twice for the same childId.
    return RxRoom.createSingle(new Callable<List<BottleFeeding>>() {
      @Override
      public List<BottleFeeding> call() throws Exception {
        // false returns the cursor without copying it, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name; if one is absent from the result, this throws before any
          // row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_time");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          // The list is sized from the row count; a child with no rows gives an empty list, not an
          // error.
          final List<BottleFeeding> _result = new ArrayList<BottleFeeding>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BottleFeeding _item;
            _item = new BottleFeeding();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            // getLong alone cannot tell NULL from 0, so this check makes a missing date reach the
            // converter as null rather than as the number 0.
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _item.setDateTime(_tmpDateTime);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            _item.setQuantity(_tmpQuantity);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpObs;
            // getString yields null for a NULL obs, matching how insert stores a missing note.
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _item.setObs(_tmpObs);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when a column lookup or the
          // converter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this Callable is garbage collected, because
        // each later subscription still needs it bound.
        _statement.release();
      }
    });
  }

  @Override
  public Single<BottleFeeding> getLatestBottleFeedingFromChild(final long childId) {
    // LIMIT 1 keeps the row with the greatest start_date_time; if several rows share that value,
    // any one of them may be returned.
    final String _sql = "SELECT * FROM BottleFeeding WHERE child_id = ? ORDER BY start_date_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<BottleFeeding>() {
      @Override
      public BottleFeeding call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_time");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          final BottleFeeding _result;
          // moveToFirst is false only when the child has no rows at all.
          if(_cursor.moveToFirst()) {
            _result = new BottleFeeding();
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
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _result.setDateTime(_tmpDateTime);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            _result.setQuantity(_tmpQuantity);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _result.setObs(_tmpObs);
          } else {
            _result = null;
          }
          if(_result == null) {
            // An RxJava Single cannot emit null, so an empty result becomes an error; a child with
            // no feedings makes subscribers receive EmptyResultSetException.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public Single<List<BottleFeeding>> getBottleFeedingFromChildInRange(final long childId, final long start, final long end) {
    // BETWEEN includes both ends: with start 1000 and end 2000, rows at 1000 and at 2000 both
    // match. The bounds are compared against the number calendarToTimestamp stored, rows with a
    // NULL start never match, and with no ORDER BY the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM BottleFeeding WHERE child_id = ? AND start_date_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    // Positions follow the placeholders from left to right: 1 is childId, 2 is the lower bound and
    // 3 is the upper.
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    return RxRoom.createSingle(new Callable<List<BottleFeeding>>() {
      @Override
      public List<BottleFeeding> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_time");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          // A range whose start is greater than its end matches nothing and gives an empty list.
          final List<BottleFeeding> _result = new ArrayList<BottleFeeding>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BottleFeeding _item;
            _item = new BottleFeeding();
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
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _item.setDateTime(_tmpDateTime);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            _item.setQuantity(_tmpQuantity);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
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
        // Returns the three-argument statement to the pool once this Callable is collected.
        _statement.release();
      }
    });
  }
}
