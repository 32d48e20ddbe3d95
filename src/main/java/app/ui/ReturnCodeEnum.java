/*
 * Names the API return codes as enum constants, in declared order.
 */
package app.ui;

public enum ReturnCodeEnum {
	API0000, 
	API0001,
	API0002,
	API0003,
	API0004,
	API0009,
	API2001;
}
