package by.ixvito.simplepricecompare.Classes;

//контейнер входных данных
public class inputData {

    /**
     * Zero-based. The list shows id + 1, and renumbering keeps it equal to the row index.
     */
    public int id;
    public float price = 0;
    public float amount = 0;
    /**
     * Percent, shown as "-N%" and only when above zero.
     */
    public int discount = 0;
    public int itemUnit = 0;                    // для покупок целиком или элементами - единицы кг/г или шт.
    public float forMainBetter = 0;           // данные для главной таблицы, что бы потом перезаполнить


    public inputData (int _id) {
        id = _id;
    }

    public inputData (int _id, float _price, float _amount, int _discount) {
        id = _id;
        price = _price;
        amount = _amount;
        discount = _discount;
    }

    public inputData (int _id, float _price, float _amount, int _discount, int _itemUnit) {
        id = _id;
        price = _price;
        amount = _amount;
        discount = _discount;
        itemUnit = _itemUnit;
    }
}
