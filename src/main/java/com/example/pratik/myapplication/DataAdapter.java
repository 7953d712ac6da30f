package com.example.pratik.myapplication;

/**
 * One row's data. The screens reuse some fields under other names: for a product, price goes in
 * Email, rating in Phone_no and the vendor's name in Adrress; for an entry, Email holds its sub
 * category.
 */
public class DataAdapter {
    /**
     * Rows come from two screens; which meaning Email, Phone_no and Adrress carry depends on the
     * screen that filled the row, so check both adapters before reusing a field.
     */
    String ImageTitle;
    String ImageUrl;
    String Data_List_Id;
    String Email;
    String Phone_no;
    String Adrress;
    String Description;

    public String getImageTitle() {
        return ImageTitle;
    }

    public void setImageTitle(String imageTitle) {
        ImageTitle = imageTitle;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setData_List_Id(String data_List_Id) {
        Data_List_Id = data_List_Id;
    }

    /**
     * A product's price, or an entry's sub category.
     */
    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * A product's rating.
     */
    public String getPhone_no() {
        return Phone_no;
    }

    public void setPhone_no(String phone_no) {
        Phone_no = phone_no;
    }

    /**
     * A product's vendor name.
     */
    public String getAdrress() {
        return Adrress;
    }

    public void setAdrress(String adrress) {
        Adrress = adrress;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
