/*
 * Four sort keys as String constants: name, company, creation time or modification time.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumSortingOrder {

    public static final String NAME = "NAME"; // 名字
    public static final String COMPANY = "COMPANY"; // 公司
    public static final String CREATE_TIME = "CREATE_TIME"; // 建立時間
    public static final String MODIFY_TIME = "MODIFY_TIME"; // 修改時間

}
