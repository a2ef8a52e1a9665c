/*
 * Holds one message read from a JSON object: its text, its timestamp, and a status that starts as
 * "N".
 */
package app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageItem implements Serializable {

    public String mensagem;

    public MessageItem( JSONObject result) throws JSONException {
        // getString throws JSONException when "texto" or "data_hora" is absent, so no half-filled
        // item is built.
        this.mensagem = result.getString("texto");
        this.data = result.getString("data_hora");
    }

    public String data;
    public String Status ="N";
}
