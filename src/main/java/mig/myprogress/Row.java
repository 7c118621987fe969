package mig.myprogress;

/**
 * One hidden item. Data is the row's "key=value;" string.
 */
public class Row {
	public String Data;

	public Row(String data) {
		Data = data;
	}
}
