package com.ralnoro.atk.model;

import com.ralnoro.atk.util.AtkArrayOp;
import com.ralnoro.atk.util.AtkStringOp;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The model for the <code>Atk_SQL_Object</code> class.
 */
public class AtkSQLModel
    implements AtkSQL {

  /**
   * UNLIMITED means no limit was set; getMaxRows maps it for the JDBC driver, so keep UNLIMITED as
   * the unset marker rather than 0.
   */
  private int      _maxRows        ;
  private Object[] _select         ;
  private boolean  _distinct  =false;
  private Object[] _from           ;
  private String   _where          ;
  private String   _groupBy        ;
  private String   _having         ;
  private String   _orderBy        ;
  private String   _password       ;
  /**
   * Keys are column names, trimmed and upper-cased on every path that writes them; formatSelect
   * looks them up with the upper-cased column text, so any new writer must normalise keys the same
   * way.
   */
  private Hashtable _formats        ;

  /**
   * The default constructor.
   */
  public AtkSQLModel() {
    super();
    // Starts as UNLIMITED, the unset marker that getMaxRows turns into 0 for the JDBC driver.
    _maxRows = UNLIMITED;
    // Created here so hasFormats, getFormat and setFormat can use the table without a null check.
    _formats = new Hashtable();
    return;
  }

  /**
   * Provides an independent copy of this distribution.
   * @return A copy of this <code>AtkSQLModel</code> distribution.
   */
  public synchronized Object clone()
    throws CloneNotSupportedException {
    AtkSQLModel clone = (AtkSQLModel)super.clone();
    clone._distinct = _distinct;
    // The FROM and SELECT arrays are copied so that replacing an element in the clone leaves this
    // model unchanged; the string fields are immutable and can be shared.
    clone._from = AtkArrayOp.arraycopy(_from);
    clone._groupBy = _groupBy;
    clone._having = _having;
    clone._maxRows = _maxRows;
    clone._orderBy = _orderBy;
    clone._select = AtkArrayOp.arraycopy(_select);
    clone._where = _where;
    clone._password = _password;
    // The Hashtable clone is shallow, which is enough because its values are strings.
    clone._formats = (Hashtable)_formats.clone();
    return clone;
  }

  /**
   * Returns <code>true</code> if two AIO_SQLObjects are equivalent, <code>
   * false</code> otherwise.
   * @param obj The specified <code>AtkSQLModel</code> instance to compare.
   * @return <code>true</code> if equivalent; otherwise, <code>false</code>.
   */
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof AtkSQLModel) {
      // Equality is based on the masked SQL text, compared ignoring case, so two models whose
      // passwords differ only in characters but not in length compare equal. Any change here must
      // keep hashCode, which is not overridden, in mind.
      equal = AtkStringOp.equalsIgnoreCase(toString(), obj.toString());
      if (equal) {
        // The row limit is not part of the SQL text, so it is compared separately through the
        // native-driver view (DEFAULT), which returns the raw stored value.
        equal = (getMaxRows(DEFAULT) == ((AtkSQLModel)obj).getMaxRows(DEFAULT));
      }
    }
    return equal;
  }

  /**
   * Returns a <code>String</code> that represents this object.
   * @return <code>String</code> that represents this object.
   */
  public String toString() {
    return toString(null, true);
  }

  /**
   * Returns a <code>String</code> that represents this object. The given
   * table name is not used.
   * @param table The table name.
   * @return <code>String</code> that represents this object.
   */
  public String toString(String table) {
    // The table argument is ignored, so this overload never fills the FROM clause and never calls
    // setFrom as a side effect.
    return toString(null, true);
  }

  /**
   * Returns a <code>String</code> that represents this object using the
   * Library.Member as the <code>FROM</code> clause.
   * @param table The <code>Library.Member</code> to be used as the <code>
   *     FROM</code> clause.
   * @param mask <code>true</code> if to mask the password, <code>false</code>
   *     otherwise.
   * @return <code>String</code> that represents this object.
   */
  protected String toString(String table, boolean mask) {
    // The clauses are appended in SQL order, with the password option placed right after the FROM
    // table. Each clause writer ends with a space, so the result has a trailing blank.
    StringBuffer sql = new StringBuffer();
    formatSelect(sql);
    formatFrom(sql, table);
    formatPassword(sql, mask);
    formatWhere(sql);
    formatGroupBy(sql);
    formatHaving(sql);
    formatOrderBy(sql);
    return sql.toString();
  }

  /**
   * Provides the select clause of the virtual table/view.
   * @param sql The <code>StringBuffer</code> to use.
   */
  protected void formatSelect(StringBuffer sql) {
    sql.append("SELECT ");
    if (getDistinct()) {
      sql.append("DISTINCT ");
    }
    Object[] select = getSelect();
    if (select!=null) {
      for (int i=0; i<select.length; i++) {
        // The lookup key is the trimmed, upper-cased column text, as setFormat stores its keys.
        String format = (_formats!=null)?(String)_formats.get(
            select[i].toString().trim().toUpperCase()):null;
        if (!AtkStringOp.isEmpty(format)) {
          // A formatted column is wrapped as put( column, format ), for example put( AGE, 3. ),
          // and gets a leading comma after the first item, just as a plain column does.
          sql.append((i>0)?", put( ":"put( ");
          sql.append(select[i]);
          sql.append(", ");
          sql.append(format);
          sql.append(" )");
        } else {
          if (i>0) {
            sql.append(", ");
          }
          sql.append(select[i]);
        }
      }
      sql.append(" ");
    } else {
      // A null select list means all columns. An empty array instead writes "SELECT " followed by
      // a single space, with no column names.
      sql.append("* ");
    }
    return;
  }

  /**
   * Provides the from clause of the virtual table/view.
   * @param sql The <code>StringBuffer</code> to use.
   * @param table The table used when no from clause is set; it becomes the
   *     from clause.
   */
  protected void formatFrom(StringBuffer sql, String table) {
    if (_from!=null) {
      sql.append("FROM ");
      for (int i = 0; i < _from.length; i++) {
        if (i != 0) {
          sql.append(",");
        }
        // Each table name is trimmed and the names are joined by commas with no space, for example
        // FROM A.B,C.D.
        sql.append(_from[i].toString().trim());
      }
      sql.append(" ");
    } else if (table!=null) {
      // Stores the fallback table as this model's FROM clause, so later calls use it even when
      // they pass no table.
      setFrom(table);
      sql.append("FROM ");
      sql.append(table.trim());
      sql.append(" ");
    }
    return;
  }

  /**
   * Provides the password for the virtual table if it has one.
   * @param sql The <code>StringBuffer</code> to use.
   * @param mask Mask the password.
   */
  protected void formatPassword(StringBuffer sql, boolean mask) {
    if (!AtkStringOp.isEmpty(_password)) {
      sql.append("(PW=");
      if (mask) {
        // The mask writes one asterisk per character, so the password length still shows in masked
        // output such as toString.
        for (int i = 0; i < _password.length(); i++) {
          sql.append("*");
        }
      } else {
        sql.append(_password);
      }
      sql.append(") ");
    }
    return;
  }

  /**
   * Provides the where clause of the virtual table/view.
   * @param sql The <code>StringBuffer</code> to use.
   */
  protected void formatWhere(StringBuffer sql) {
    if (!AtkStringOp.isEmpty(_where)) {
      sql.append("WHERE ");
      sql.append(_where);
      sql.append(" ");
    }
    return;
  }

  /**
   * Provides the group by clause of the virtual table/view.
   * @param sql The <code>StringBuffer</code> to use.
   */
  protected void formatGroupBy(StringBuffer sql) {
    if (!AtkStringOp.isEmpty(_groupBy)) {
      sql.append("GROUP BY ");
      sql.append(_groupBy);
      sql.append(" ");
    }
    return;
  }

  /**
   * Provides the having clause of the virtual table/view.
   * @param sql The <code>StringBuffer</code> to use.
   */
  protected void formatHaving(StringBuffer sql) {
    if (!AtkStringOp.isEmpty(_having)) {
      sql.append("HAVING ");
      sql.append(_having);
      sql.append(" ");
    }
    return;
  }

  /**
   * Provides the order by clause of the virtual table/view.
   * @param sql The <code>StringBuffer</code> to use.
   */
  protected void formatOrderBy(StringBuffer sql) {
    if (!AtkStringOp.isEmpty(_orderBy)) {
      sql.append("ORDER BY ");
      sql.append(_orderBy);
      sql.append(" ");
    }
    return;
  }

  /**
   * Returns whether the SELECT DISTINCT is used.
   * @return <code>true</code> is distinct value is kept, <code>false</code>
   *     otherwise.
   */
  public boolean getDistinct() {
    return _distinct;
  }

  /**
   * Sets whether the SELECT DISTINCT is used.
   * @param distinct The new distinct value.
   */
  public void setDistinct(boolean distinct) {
    _distinct = distinct;
  }

  /**
   * Returns whether any column formats are set.
   * @return <code>true</code> if at least one format is set; otherwise,
   *     <code>false</code>.
   */
  public boolean hasFormats() {
    return !_formats.isEmpty();
  }

  /**
   * Returns the format specified for a column in the SELECT.
   * @param column The column whose format is to be returned.
   * @return The format associated with the given column.
   */
  public String getFormat(String column) {
    if (column==null) {
      return null;
    }
    return (String)_formats.get(column.trim().toUpperCase());
  }

  /**
   * Sets a format for a column in the SELECT.
   * @param column The column whose format is to be set.
   * @param format The format associated with the given column.
   */
  public void setFormat(String column, String format) {
    // Null column names are refused because the key must be trimmed and upper-cased.
    if (column==null) throw new RuntimeException("");
    _formats.put(column.trim().toUpperCase(), format);
  }

  /**
   * Returns the formats specified for the columns in the SELECT.
   * @return Returns keys are the column names and values are the formats.
   */
  public Dictionary getFormats() {
    // Returns the live table, so changes made by the caller pass through without the key
    // normalisation that setFormat and setFormats apply.
    return _formats;
  }

  /**
   * Sets formats for all the columns in the SELECT.
   * @param formats Formats to be associated with given columns.
   */
  public void setFormats(Dictionary formats) {
    // Replaces the old formats rather than merging with them; passing null clears all formats.
    // Each value is converted with toString, so a null value throws.
    _formats = new Hashtable();
    if (formats != null) {
      Enumeration enumeration = formats.keys();
      while (enumeration.hasMoreElements()) {
        Object key = enumeration.nextElement();
        Object value = formats.get(key);
        _formats.put(key.toString().trim().toUpperCase(), value.toString());
      }
    }
  }

  /**
   * Returns the table/view or array of tables/views contained in this <code>
   * AIO_SQLObject</code> object's from clause.
   * @return The table/view or array of tables/views at the <code>FROM</code>
   *     clause.
   */
  public Object[] getFrom() {
    return _from;
  }

  /**
   * Sets an <code>Object</code> containing a library.table/view name as the
   * <code>FROM</code> clause.
   * @param table The <code>Object</code> containing a library.table/view name
   *     representing the <code>FROM</code> clause.
   */
  public void setFrom(Object table) {
    _from = new Object[1];
    _from[0] = table;
    return;
  }

  /**
   * Sets a array of <code>Object</code> objects representing the <code>FROM
   * </code> clause.
   * @param from Array of <code>Object</code> objects representing the <code>
   *     FROM</code> clause.
   */
  public void setFrom(Object[] from) {
    // The caller's array is kept without copying, so later changes to it change this model's FROM
    // clause.
    _from = from;
    return;
  }

  /**
   * Returns the group by clause associated with this <code>AtkSQLModel
   * </code> in the order it were inserted.
   * @return The group by clause associated with this <code>AtkSQLModel
   *     </code>.
   */
  public String getGroupBy() {
    return _groupBy;
  }

  /**
   * Sets a group by clause for the result list.
   * @param groupBy The <code>String</code> group by clause for the result
   *     list.
   */
  public void setGroupBy(String groupBy) {
    _groupBy = groupBy;
    return;
  }

  /**
   * Returns the having clause for the result list.
   * @return The <code>String</code> having clause for the result list.
   */
  public String getHaving() {
    return _having;
  }

  /**
   * Sets the having clause for the result list.
   * @param having The <code>String</code> having clause for the result list.
   */
  public void setHaving(String having) {
    _having = having;
    return;
  }

  /**
   * Returns the maximum number of rows to fetch for this <code>AtkSQLModel
   * </code> object in the order it were inserted. A zero value or a negative
   * value means to fetch all rows.
   * @param driver The driver requesting the value. Values are:<br>
   * &nbsp;&nbsp;&nbsp;&nbsp;<code>0</code> - native driver.<br>
   * &nbsp;&nbsp;&nbsp;&nbsp;<code>1</code> - JDBC driver.<br>
   * @return The maximum number of rows to fetch for this <code>AIO_SQLObject
   *     </code> object.
   */
  public int getMaxRows(int driver) {
    int maxRows = _maxRows;
    // Only the JDBC driver is translated: UNLIMITED and 0 both become 0, JDBC's "no limit". Every
    // other driver value gets the stored number as it is.
    switch (driver) {
      case JDBC:
        if (_maxRows==UNLIMITED) {
          maxRows = 0;
        }
        break;
    }
    return maxRows;
  }

  /**
   * Sets the maximum number of rows to fetch for this <code>AtkSQLModel
   * </code> object in the order it were inserted. A zero value or a negative
   * value means to fetch all rows.
   * @param maxRows The maximum number of rows to fetch for this <code>
   *     AtkSQLModel</code> object in the order it were inserted.
   */
  public void setMaxRows(int maxRows) {
    _maxRows = maxRows;
    return;
  }

  /**
   * Returns the order by clause for the result list.
   * @return The <code>String</code> order by clause for the result list.
   */
  public String getOrderBy() {
    return _orderBy;
  }

  /**
   * Sets the order by clause for the result list.
   * @param orderBy The <code>String</code> order by clause for the result list.
   */
  public void setOrderBy(String orderBy) {
    _orderBy = orderBy;
    return;
  }

  /**
   * Returns the password related to a virtual table.
   * @return The <code>String</code> password related to a virtual table.
   */
  public String getPassword() {
    return _password;
  }

  /**
   * Sets the password related to a virtual table.
   * @param password The <code>String</code> password related to a virtual
   *     table.
   */
  public void setPassword(String password) {
    _password = password;
    return;
  }

  /**
   * Returns any columns contained in this <code>AtkSQLModel</code> object's
   * SELECT clause.
   * @return Any columns contained in this <code>AtkSQLModel</code> object's
   *     SELECT clause.
   */
  public Object[] getSelect() {
    return _select;
  }

  /**
   * Sets a column that is part of the virtual table's select clause.
   * @param select A column that is part of the virtual table's select clause.
   */
  public void setSelect(Object select) {
    _select = new Object[1];
    _select[0] = select;
  }

  /**
   * Sets an array of columns that are part of the virtual table's select
   * clause.
   * @param select Array of columns that are part of the virtual table's
   *     select clause.
   */
  public void setSelect(Object[] select) {
    // The caller's array is kept without copying.
    _select = select;
  }

  /**
   * Returns the SQL phrase, sent as a part of a select statement, that
   * contains the &quot;SELECT * FROM library.member&quot; syntax.
   * @return The SQL phrase, sent as a part of a select statement, that
   *     contains the &quot;SELECT * FROM library.member&quot; syntax.
   */
  public String getSQLString() {
    // Unlike toString, this writes the password in clear text.
    return  toString(null, false);
  }

  /**
   * Gets the <code>String</code> containing the &quot;SELECT * FROM&quot;
   * syntax to be used to generate a <code>getProxy</code> selection result
   * set.
   * @param table The table name used when no from clause is set.
   * @return The <code>String</code> custom <code>getSQLString()</code>
   *     <code>String</code> object with the password unmasked.
   */
  public String getSQLString(String table) {
    // When no FROM clause is set, this call stores the given table as the FROM clause.
    return toString(table, false);
  }

  /**
   * Returns the where clause for the result list.
   * @return The <code>String</code> where clause for the result list.
   */
  public String getWhere() {
    return _where;
  }

  /**
   * Sets the where clause for the result list.
   * @param where The <code>String</code> where clause for the result list.
   */
  public void setWhere(String where) {
    _where = where;
    return;
  }

}
