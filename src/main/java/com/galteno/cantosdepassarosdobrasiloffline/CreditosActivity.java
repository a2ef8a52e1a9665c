package com.galteno.cantosdepassarosdobrasiloffline;

import android.os.Bundle;

import app.ui.FontBaseActivity;

/**
 * Credits screen opened from the drawer; back leaves it.
 */
public class CreditosActivity extends FontBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditos);
        configuraBarraNavegacao();
    }
}
