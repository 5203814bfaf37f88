/*
 * Reads and writes Ingredients rows, each holding an id and a name, through Room. The constructor
 * prepares insert, delete and update adapters whose bind methods fill positional parameters from
 * an object. Each write method makes one adapter call inside a transaction of its own and returns
 * the ids or count it yields. Both reads bind their arguments at call time and build Ingredients
 * objects through the two-argument constructor only when the returned Single is subscribed. getAll
 * yields an empty list when there are no rows, while getIngredientById fails instead.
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

import br.com.peldera.elianabebes.model.Ingredients;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the Ingredients table. Each write runs in its own transaction, and each read
 * runs when its Single is subscribed. isSelected is not stored.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IngredientsDAO_Impl implements IngredientsDAO {
  // Shared by the adapters, every transaction and both read callables.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Ingredients> __insertionAdapterOfIngredients;

  private final EntityDeletionOrUpdateAdapter<Ingredients> __deletionAdapterOfIngredients;

  private final EntityDeletionOrUpdateAdapter<Ingredients> __updateAdapterOfIngredients;

  public IngredientsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIngredients = new EntityInsertionAdapter<Ingredients>(__db) {
      @Override
      public String createQuery() {
        // nullif maps id 0 to NULL so the database assigns a key. A nonzero id replaces any row
        // that already has it.
        return "INSERT OR REPLACE INTO `Ingredients` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ingredients value) {
        stmt.bindLong(1, value.getId());
        // A null name is bound explicitly as NULL, because bindString does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfIngredients = new EntityDeletionOrUpdateAdapter<Ingredients>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Ingredients` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ingredients value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfIngredients = new EntityDeletionOrUpdateAdapter<Ingredients>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE both receive getId, so an update never changes the key. A key that is
        // absent leaves the table as it was.
        return "UPDATE OR ABORT `Ingredients` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ingredients value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public long insert(final Ingredients ingredients) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row. For id 0 that is the newly assigned key, and it is
      // not written back into the argument.
      long _result = __insertionAdapterOfIngredients.insertAndReturnId(ingredients);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Ingredients... ingredients) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single transaction covers all arguments, and ids are returned in argument order. If any
      // insert throws, the whole batch is rolled back.
      List<Long> _result = __insertionAdapterOfIngredients.insertAndReturnIdsList(ingredients);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<Ingredients> ingredients) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs insert but takes a List. An empty list writes nothing and returns an
      // empty list.
      List<Long> _result = __insertionAdapterOfIngredients.insertAndReturnIdsList(ingredients);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Ingredients ingredients) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row with this id was removed and 0 otherwise.
      _total +=__deletionAdapterOfIngredients.handle(ingredients);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Ingredients ingredients) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A count of 0 tells the caller that no ingredient had this id.
      _total +=__updateAdapterOfIngredients.handle(ingredients);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Ingredients>> getAll() {
    final String _sql = "SELECT * FROM Ingredients";
    // The statement is taken from the pool now. Mapping happens on whichever thread subscribes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Ingredients>>() {
      @Override
      public List<Ingredients> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is presized from the cursor count. A table with no rows gives an empty list.
          final List<Ingredients> _result = new ArrayList<Ingredients>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Ingredients _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new Ingredients(_tmpId,_tmpName);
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
  public Single<Ingredients> getIngredientById(final long ingredientId) {
    // The id is bound as a long now. LIMIT 1 stops the read after the first match.
    final String _sql = "SELECT * FROM Ingredients WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ingredientId);
    return RxRoom.createSingle(new Callable<Ingredients>() {
      @Override
      public Ingredients call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final Ingredients _result;
          // moveToFirst is false when no row has this id, which ends in the exception below.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new Ingredients(_tmpId,_tmpName);
          } else {
            _result = null;
          }
          if(_result == null) {
            // Subscribers see a missing id as this error on the Single, never as a null item.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
