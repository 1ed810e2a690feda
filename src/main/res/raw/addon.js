// Injected into every menu page before the app's purchase and price lists, which fill these.
var app_data_products_purchased = [];
var app_data_products_prices = [];

function app_is_purchased(id) {
    return app_data_products_purchased.indexOf(id) >= 0;
}

function app_price(id) {
    var i = app_data_products_prices.indexOf(id);
    return i >= 0 ? app_data_products_prices[i + 1] : '';
}
