/*
 * Reads and writes rows of the accounts table through DatabaseHelper, opening the database at the
 * start of each method and closing it before returning. Every read maps columns by index 0 to 6
 * into an AccountVO, so the code depends on the table's column order. The db field is reassigned
 * on each call and shared by all methods, and lookups and updates match rows by username.
 */
package com.privinix.moh.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.privinix.moh.db.DatabaseHelper;
import com.privinix.moh.vo.AccountVO;
import com.privinix.moh.vo.CardDetailVO;

import java.util.ArrayList;
import java.util.List;

public class AccountDAO {
	
	private DatabaseHelper DBHelper;
	private CardDetailVO cards;
    private boolean defaultAccount;
    private SQLiteDatabase db;
	
    public AccountDAO(Context context) {
        DBHelper = new DatabaseHelper(context);
    }
    
    /**
     * CONFLICT_IGNORE makes SQLite skip a row that breaks a table constraint; the insert then
     * returns -1 instead of the new row id and leaves the existing row unchanged.
     */
    public long insertAccountsWithOnConflict(AccountVO accountVO) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("username", accountVO.getUsername());
        initialValues.put("password", accountVO.getPassword());
        initialValues.put("autoLogin", (accountVO.isAutoLogin() ? 1 : 0));      
        initialValues.put("defaultAccount", accountVO.isDefaultAccount() ? 1 : 0);
        
        db =  DBHelper.openDB();
        long rowId = db.insertWithOnConflict("accounts", null, initialValues,SQLiteDatabase.CONFLICT_IGNORE);
        DBHelper.closeDB();
        return rowId;
    }
    
    public AccountVO getDefaultAccount() {
    	AccountVO accountVO = null;
    	                      
        db = DBHelper.openDB();
        // No ordering is given, so if several rows carry defaultAccount = 1, the first one SQLite
        // returns is used; no match yields null.
        Cursor c = db.query("accounts", null, "defaultAccount =  1 " , null, null, null, null, null);
        if( c != null && c.moveToFirst() ) {
        	// Columns 4 and 6 are stored as integers and become booleans by comparison with 1, so
        	// any other value reads as false.
        	accountVO = new AccountVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4) == 1, c.getString(5),c.getInt(6) == 1 ); 
        }

        DBHelper.closeDB();
        c.close();
        return accountVO;
    }
    
    public AccountVO getAccount(String username) {
    	AccountVO accountVO = null;
    	                      
        db = DBHelper.openDB();
        // String.valueOf turns a null username into the text "null", so the query then looks up
        // that literal value.
        Cursor c = db.query("accounts", null, "username = ?" , new String[] { String.valueOf(username) }, null, null, null, null);
        if( c != null && c.moveToFirst() ) {
        	accountVO = new AccountVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4) == 1, c.getString(5),c.getInt(6) == 1 ); 
        }

        DBHelper.closeDB();
        c.close();
        return accountVO;
    }
    
    public List<AccountVO> getAllAccounts() {
    	db = DBHelper.openDB();
    	List<AccountVO> list = new ArrayList<AccountVO>();
    	// Ordered by the id column ascending; an empty table gives an empty list, not null.
    	Cursor c = db.query("accounts", null, null, null,null, null, "id", null);
        if( c != null && c.moveToFirst() ) {
        	do {
                AccountVO accountVO = new AccountVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4) == 1, c.getString(5),c.getInt(6) == 1 );
                list.add(accountVO);
        	} while(c.moveToNext());
        }
        DBHelper.closeDB();
        c.close();
        return list;
    }
    
    public List<AccountVO> getAllOtherAccounts(String defaultUsername) {
    	db = DBHelper.openDB();
    	List<AccountVO> list = new ArrayList<AccountVO>();
    	Cursor c = db.query("accounts", null, null, null,null, null, "id", null);
        if( c != null && c.moveToFirst() ) {
        	do {
                AccountVO accountVO = new AccountVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4) == 1, c.getString(5),c.getInt(6) == 1 );
                // Filtering happens in Java after every row has been read; a null defaultUsername
                // excludes nothing, because equals(null) is false.
                if (!accountVO.getUsername().equals(defaultUsername)){
                	list.add(accountVO);	
                }
        	} while(c.moveToNext());
        }
        DBHelper.closeDB();
        c.close();
        return list;
    }
    
    public boolean isAccountsEmpty() throws SQLException {
        db =  DBHelper.openDB();      
        int cnt = 0;
        // count(*) always returns exactly one row, so cnt is 0 only when the table has no rows.
        Cursor c = db.rawQuery("SELECT count(*) AS cnt FROM accounts",  null);
        if( c != null && c.getCount() > 0 && c.moveToFirst() ) {
            cnt = c.getInt(0);
        }
        DBHelper.closeDB();
        c.close();
        return cnt == 0;
    }
    
    
    public boolean hasMoreThanOneAccount() throws SQLException {
        db =  DBHelper.openDB();      
        int cnt = 0;
        Cursor c = db.rawQuery("SELECT count(*) AS cnt FROM accounts",  null);
        if( c != null && c.getCount() > 0 && c.moveToFirst() ) {
            cnt = c.getInt(0);
        }
        DBHelper.closeDB();
        c.close();
        // True only when the table has two or more rows.
        return cnt > 1;
    }
    
    /**
     * The username is the match key and is not itself changed; the method returns true when at
     * least one row matched and false for an unknown username.
     */
    public boolean updateAccount(AccountVO account) {
        ContentValues args = new ContentValues();
        args.put("password",account.getPassword());
        args.put("autoLogin",account.isAutoLogin() ? 1 : 0);
        args.put("defaultAccount",account.isDefaultAccount() ? 1 : 0);
        db = DBHelper.openDB();
        boolean updated = db.update("accounts", args, "username = ?", new String[] { String.valueOf(account.getUsername()) }) > 0;
        DBHelper.closeDB();
        return updated;
    }
    
    
}
