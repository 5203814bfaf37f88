/*
 * Stores, changes and reads Weight rows through Room, each row holding a child id, a Calendar
 * converted to a nullable Long, and a double weight. The constructor builds reusable insert,
 * delete and update statements on the shared RoomDatabase, and each write method runs one of them
 * inside its own transaction. Each read binds its arguments at once into a pooled RoomSQLiteQuery,
 * and RxRoom wraps the cursor work in a Callable. Every read maps rows with the same column
 * lookups and conversions. The single-record reads fail with EmptyResultSetException when nothing
 * matches, while the list reads return an empty list.
 */
package br.com.peldera.elianabebes.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.peldera.elianabebes.database.Converters;
import br.com.peldera.elianabebes.model.Weight;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the Weight table. Each write runs in its own transaction, and each read runs
 * when its Single is subscribed. History is oldest first; the latest record is newest first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeightDAO_Impl implements WeightDAO {
  // Used by every adapter, transaction and query here, so all of them act on one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Weight> __insertionAdapterOfWeight;

  private final EntityDeletionOrUpdateAdapter<Weight> __deletionAdapterOfWeight;

  private final EntityDeletionOrUpdateAdapter<Weight> __updateAdapterOfWeight;

  // Shared by writes and reads, so stored timestamps and range bounds are encoded the same way.
  private final Converters __converters = new Converters();

  public WeightDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeight = new EntityInsertionAdapter<Weight>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL so SQLite picks the key when id is an INTEGER PRIMARY
        // KEY. OR REPLACE overwrites any existing row that has the same non-zero id.
        return "INSERT OR REPLACE INTO `Weight` (`id`,`child_id`,`date_time`,`weight`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weight value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        // A null date converts to a null Long and is stored as SQL NULL.
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // The weight is a primitive double, so it is always bound as a number and never as NULL.
        stmt.bindDouble(4, value.getWeight());
      }
    };
    this.__deletionAdapterOfWeight = new EntityDeletionOrUpdateAdapter<Weight>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone. The other fields of the argument are ignored.
        return "DELETE FROM `Weight` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weight value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWeight = new EntityDeletionOrUpdateAdapter<Weight>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column from one object. OR ABORT undoes only this statement on a
        // constraint failure.
        return "UPDATE OR ABORT `Weight` SET `id` = ?,`child_id` = ?,`date_time` = ?,`weight` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weight value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindDouble(4, value.getWeight());
        // The WHERE id repeats the first parameter, so the row keeps its id. If no row has that
        // id, nothing changes and the count is 0.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(final Weight weight) {
    // Room throws here when called from within a suspending transaction, before the transaction is
    // begun.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the stored record, which for an id of 0 is the newly assigned key.
      long _result = __insertionAdapterOfWeight.insertAndReturnId(weight);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Weight... weight) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids are returned in argument order. All rows share one transaction, so a failure on one
      // leaves none stored.
      List<Long> _result = __insertionAdapterOfWeight.insertAndReturnIdsList(weight);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Weight weight) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle reports the number of rows deleted, 0 when the id is absent.
      _total +=__deletionAdapterOfWeight.handle(weight);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Weight weight) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Reports rows changed by the update, 0 or 1 since it matches on id.
      _total +=__updateAdapterOfWeight.handle(weight);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Weight>> getAll() {
    // Reads weights of all children with no filter and no ORDER BY, so list order is unspecified.
    final String _sql = "SELECT * FROM Weight";
    // Zero argument slots, since the query has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Weight>>() {
      @Override
      public List<Weight> call() throws Exception {
        // Runs synchronously on whatever thread calls call, without a cancellation signal and
        // without copying the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A missing column throws here rather than silently misreading another column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          // An empty table yields an empty list, not an error.
          final List<Weight> _result = new ArrayList<Weight>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Weight _item;
            _item = new Weight();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            // NULL is checked first because getLong on NULL yields a number. That would turn a
            // missing date into a real timestamp.
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _item.setDateTime(_tmpDateTime);
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the Callable is collected, keeping it usable for
      // repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Weight>> getChildWeightHistory(final long childId) {
    // ASC gives the oldest first. In SQLite, rows with NULL date_time sort before all dated rows.
    final String _sql = "SELECT * FROM Weight WHERE child_id = ? ORDER BY date_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<List<Weight>>() {
      @Override
      public List<Weight> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final List<Weight> _result = new ArrayList<Weight>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Weight _item;
            _item = new Weight();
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
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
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
  public Single<Weight> getFirstWeightRecord(final long childId) {
    // ASC with LIMIT 1 gives the earliest record. Because SQLite sorts NULL first in ascending
    // order, a row with NULL date_time wins over every dated row.
    final String _sql = "SELECT * FROM Weight WHERE child_id = ? ORDER BY date_time ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<Weight>() {
      @Override
      public Weight call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final Weight _result;
          // moveToFirst fails only on an empty result. With LIMIT 1 there is at most one row to
          // map.
          if(_cursor.moveToFirst()) {
            _result = new Weight();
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
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            _result.setWeight(_tmpWeight);
          } else {
            _result = null;
          }
          // No matching row raises EmptyResultSetException, which the Single emits as an error.
          if(_result == null) {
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
  public Single<Weight> getLatestWeightRecord(final long childId) {
    // DESC with LIMIT 1 gives the newest record. NULL dates sort last here, so they are returned
    // only when no dated row exists.
    final String _sql = "SELECT * FROM Weight WHERE child_id = ? ORDER BY date_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<Weight>() {
      @Override
      public Weight call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final Weight _result;
          if(_cursor.moveToFirst()) {
            _result = new Weight();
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
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            _result.setWeight(_tmpWeight);
          } else {
            _result = null;
          }
          // An empty result is reported as an error carrying the SQL text, not as null.
          if(_result == null) {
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
  public Single<List<Weight>> getChildWeightByRange(final long childId, final Calendar startDate, final Calendar endDate) {
    // BETWEEN is inclusive on both ends. Bounds encoded as 500 and 900 match dates of 500, 900 and
    // anything between. No ORDER BY is given.
    final String _sql = "SELECT * FROM Weight WHERE child_id = ? AND date_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    final Long _tmp;
    _tmp = __converters.calendarToTimestamp(startDate);
    // A null startDate binds NULL, and since comparisons with NULL are never true, the result is
    // then empty.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    // The same rule holds for endDate: a null end bound returns no rows.
    _tmp_1 = __converters.calendarToTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<Weight>>() {
      @Override
      public List<Weight> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          // An empty list is returned when no weight falls in the range.
          final List<Weight> _result = new ArrayList<Weight>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Weight _item;
            _item = new Weight();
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
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only at garbage collection of this Callable.
        _statement.release();
      }
    });
  }
}
