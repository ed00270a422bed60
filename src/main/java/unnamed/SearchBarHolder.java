/*
 * Holds the views of one CheckTableAdapter row and wires their listeners. The view fields must be
 * assigned before addListener is called, because it uses each of them.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;

public class SearchBarHolder
{

    final CheckTableAdapter	owner;
    public TextView			clickableText;
    Button					searchButton;
    TextView				hintView;
    TextView				label;
    public MyEditText		numberInput;
    MyEditText				nameInput, codeInput;

    SearchBarHolder(CheckTableAdapter CheckTableAdapter)
    {
        super();
        owner = CheckTableAdapter;
    }

    public void addListener()
    {
        searchButton.setOnClickListener(new DeleteGoodsClickListener3(this));
        clickableText.setOnClickListener(new CheckNumClickListener(this));
        // The owner's context is passed as both arguments, and the field is limited to number
        // search.
        numberInput.addTouchListener(owner.context,owner.context);
        numberInput.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
    }
}
