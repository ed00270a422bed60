/*
 * Row holder for order detail lines that also acts as the data listener for its edit fields and
 * unit spinner. onListener picks a branch by the id of the view passed first. It writes the typed
 * text back to the field, or restores the entity's stored value when the text is blank, pushes the
 * field into the entity through the adapter, and then refreshes the whole list. The view fields
 * must be assigned before setButtonListener, setTextValue or setUnits wire their listeners.
 */
package unnamed;

import com.pribelix.qd.R;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.android.widget.MySpinner;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitPriceEntity;

import java.util.Vector;

/**
 * 专用于BakDlyOrder的缓存视图类
 */
public class OrderLineItemView implements DataListener
{
    /**
     * Owning adapter; its entities vector is indexed by the row positions stored in the view tags.
     */
    final BakDlyOrderAdapter adapter;
    
    TextView watchedLabel;
    TextView nameLabel;
    TextView codeLabel;
    public TextView detailLabel;

    /**
     * Created in setTextValue and kept so that removeAllListener can detach the same instance.
     */
    TextWatcher textWatcher;

    MySpinner unitSpinner;
    public MyEditText quantityEdit;
    MyEditText discountEdit;
    ComboBox priceComboBox;
    MyEditText discountPriceEdit;
    MyEditText totalEdit;
    MyEditText remarkEdit;
    MyEditText barcodeEdit;
    TextView amountLabel;
    TextView stockLabel;
    TextView subtotalLabel;

    Button saveButton;
    Button cancelButton;

    OrderLineItemView(final BakDlyOrderAdapter orderAdapter)
    {
        super();
        adapter = orderAdapter;
    }

    @Override
    public void onListener(Object... args)
    {
        // args[0] is the view that fired the event. For the text fields, args[1] is the new text;
        // for the unit spinner, it is the selected index as an Integer.
        View view = (View)args[0];
        switch (view.getId())
        {
            case R.id.order_item_priceBox:
            {
                // The tag must hold the row index as an Integer, or the cast throws
                // ClassCastException.
                final int index = (Integer) view.getTag();
                String s = args[1].toString();
                final BakDlyOrderEntity entity = (BakDlyOrderEntity) adapter.entities.elementAt(index);
                // A blank or whitespace-only entry is rejected: the field is reset to the entity's
                // current price (for example, 12.5 shows as "12.5"), and that value is what gets
                // written back.
                if (StringUtil.toTrim(s).equals(""))
                {
                    double price = entity.getPrice();
                    priceComboBox.setText(price + "");
                }
                else
                {
                    priceComboBox.setText(s);
                }
                // uiToEnity copies this field into the entity at index; the quantity, discount,
                // discount price and total branches below repeat the same steps.
                adapter.uiToEnity(this, priceComboBox, index);
                break;
            }

            case R.id.order_item_quantity:
            {
                int index = (Integer) view.getTag();
                String s = args[1].toString();
                BakDlyOrderEntity entity = (BakDlyOrderEntity) this.adapter.entities.elementAt(index);
                if (StringUtil.toTrim(s).equals(""))
                {
                    double qty1 = entity.getQty();
                    quantityEdit.setText(qty1 + "");
                }
                else
                {
                    quantityEdit.setText(s);
                }
                this.adapter.uiToEnity(this, quantityEdit, index);
                break;
            }

            case R.id.order_item_edtDiscount:
            {
                int index = ((Integer) view.getTag());
                String s = args[1].toString();
                BakDlyOrderEntity entity = (BakDlyOrderEntity) this.adapter.entities.elementAt(index);
                if (StringUtil.toTrim(s).equals(""))
                {
                    double discount = entity.getDiscount();
                    discountEdit.setText(discount + "");
                }
                else
                {
                    discountEdit.setText(s);
                }
                this.adapter.uiToEnity(this, discountEdit, index);
                break;
            }
            case R.id.order_item_discountprice:
            {
                int index = ((Integer) view.getTag());
                String s = args[1].toString();
                BakDlyOrderEntity entity = (BakDlyOrderEntity) this.adapter.entities.elementAt(index);
                if (StringUtil.toTrim(s).equals(""))
                {
                    double discountPrice = entity.getDiscountPrice();
                    discountPriceEdit.setText(discountPrice + "");
                }
                else
                {
                    discountPriceEdit.setText(s);
                }
                this.adapter.uiToEnity(this, discountPriceEdit, index);
                break;
            }


            case R.id.order_item_total:
            {
                int index = ((Integer) view.getTag());
                String s = args[1].toString();
                BakDlyOrderEntity entity = (BakDlyOrderEntity) this.adapter.entities.elementAt(index);
                if (StringUtil.toTrim(s).equals(""))
                {
                    double total = entity.getTotal();
                    totalEdit.setText(total + "");
                }
                else
                {
                    totalEdit.setText(s);
                }
                this.adapter.uiToEnity(this, totalEdit, index);
                break;
            }
            case R.id.order_item_spinerUnit:
            {
                // Here args[1] is the chosen unit, not the row; setSpinnerSelect reads the row
                // index from the spinner's own tag.
                int index = (Integer) args[1];
                this.setSpinnerSelect(index);
                break;
            }
            default:
                break;
        }
        // Runs for every id, including unmatched ones, so any event redraws all rows.
        adapter.notifyDataSetChanged();
    }

    public void removeAllListener()
    {
        // This only detaches the watcher from watchedLabel, the one view setTextValue attaches it to.
        watchedLabel.removeTextChangedListener(textWatcher);

    }

    /**
     * The delete, cancel and detail clicks each get a listener bound to this holder, so both
     * buttons and the detail label must already be set.
     */
    public void setButtonListener()
    {
        saveButton.setOnClickListener(new DeleteGoodsClickListener2(this));
        cancelButton.setOnClickListener(new HolderClickListener(this));
        detailLabel.setOnClickListener(new ItemClickListener(this));
    }

    public void setSpinnerSelect(int unitIndex) {
        // Unlike onListener, this reads the tag through toString and parses it, so the tag may be
        // an Integer or a numeric string.
        int index = Integer.parseInt(this.unitSpinner.getTag().toString());
        BakDlyOrderEntity orderEntity = (BakDlyOrderEntity) this.adapter.entities.elementAt(index);
        // A negative unit index means no unit is chosen: the price field just shows the stored
        // price, and nothing is written to the entity.
        if ( unitIndex < 0 )
        {
            this.priceComboBox.setText(orderEntity.getPrice() + "");
        }
        else {
            // The unit's price list must be non-empty, since its first entry becomes both the
            // shown price and the stored price.
            PtypeUnitEntity unitEntity = (PtypeUnitEntity) orderEntity.getVector().elementAt(unitIndex);
            Vector unitPriceEntityVector = unitEntity.getPrices();
            String[] myOption = new String[unitPriceEntityVector.size()];
            for (int i = 0; i < myOption.length; i++) {
                // Each price becomes a combo option; for example, prices 10.0 and 9.5 give the
                // options "10.0" and "9.5", and 10.0 is then shown and stored.
                myOption[i] = ((PtypeUnitPriceEntity) unitPriceEntityVector.elementAt(i)).getPrice() + "";
            }
            // The adapter, not this holder, is passed as the combo box's listener.
            this.priceComboBox.setMyOption(myOption, this.adapter);
            this.priceComboBox.setText(myOption[0]);
            orderEntity.setPrice(((PtypeUnitPriceEntity) unitPriceEntityVector.elementAt(0)).getPrice());
            // The entity price is set before uiToEnity runs, so the row is pushed with the new
            // unit's first price already in place.
            this.adapter.uiToEnity(this, this.unitSpinner, index);
        }
    }

    /**
     * Each call creates a new watcher; removeAllListener removes only the most recent one.
     */
    public  void setTextValue()
    {
        textWatcher = new SearchTextWatcher(this);

        watchedLabel.addTextChangedListener(textWatcher);
    }

    /**
     * The unit names become the spinner options, with this holder passed as the listener.
     */
    public void setUnits(String[] strArrayCount)
    {
        this.unitSpinner.setMyOption(strArrayCount, this);
    }

}
