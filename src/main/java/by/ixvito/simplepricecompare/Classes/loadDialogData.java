/*
 * Holds one saved entry for the load dialog; a null Shop hides the shop line in
 * LoadDialogRecycleViewAdapter.
 */
package by.ixvito.simplepricecompare.Classes;

// узел БД - имя файла, дата, магазин, количество записей, данные
public class loadDialogData {
    public String Name;
    public String Date;
    public String Shop;
    public int Count;
    public String ArrayData;

    public loadDialogData(String fileName, String date, String shop, int count, String arrayData) {
        this.Name = fileName;
        this.Date = date;
        this.Shop = shop;
        this.Count = count;
        this.ArrayData = arrayData;
    }
}
