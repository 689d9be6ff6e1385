/*
 * Holds a purchasable item's id, title and price text for one CustomListAdapter row.
 */
package by.ixvito.simplepricecompare.Classes;

// класс для различных итемов закупки
public class itemToBuy {

    public final String sku;
    public final String title;
    public final String price;

    public itemToBuy(String _pID, String _title, String _price) {
        this.sku = _pID;
        this.title = _title;
        this.price = _price;
    }
}
