/*
 * View holder for one goods line of GoodsListAdapter2. It also acts as the DataListener that
 * receives price-field input for that line and passes it on to the adapter's uiToEnity.
 */
package unnamed;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;

class GoodsRowHolder implements DataListener {
    TextView indexView;
    MyEditText codeEdit;
    MyEditText nameEdit;
    TextView remarkView;
    Button deleteButton;
    MyEditText priceEdit;
    TextWatcher remarkWatcher;
    final GoodsListAdapter2 owner;

    GoodsRowHolder(GoodsListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onListener(Object... objects) {
        View v = (View) objects[0];
        switch (v.getId()) {
            case R.id.goods_line_danjia:
                // The row index comes from the view's tag, set by getView, and objects[1] holds
                // the entered value.
                int index = ((Integer)v.getTag()).intValue();
                String value = objects[1].toString();
				
                BakDlyEntity bd = (BakDlyEntity)owner.goods.elementAt(index);
                // Blank input restores the line's current total instead of being parsed; e.g. "  "
                // with a total of 12.5 shows "12.5".
                if(StringUtil.toTrim(value).equals("")) {
                	double tPrice = bd.getTotal();
                		
                	priceEdit.setText(""+tPrice);
                }
                else {
                	priceEdit.setText(value);
                }
                
                owner.uiToEnity(this,priceEdit,index);
                
                break;
        }
        // The list refreshes after every event, whatever view it came from.
        owner.notifyDataSetChanged();
    }
    
    public void removeAllListener()
    {
    	// Must run before setTextValue on a rebound row; otherwise the old watcher stays attached
    	// next to the new one.
    	remarkView.removeTextChangedListener(remarkWatcher);
    }

    public void setButtonListener() {
        deleteButton.setOnClickListener(new DeleteGoodsClickListener(this));
    }

    public void setTextValue() {
    	remarkWatcher = new RemarkTextWatcher(this);
    	remarkView.addTextChangedListener(remarkWatcher);
    }
}
