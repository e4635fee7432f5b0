/*
 * Groups a student's hostel data into one response object. It holds the warden's contact details,
 * the room placement, one menu, and a list of menus for each day. Each nested type is a static
 * model of its own whose getters pass fields through getValidString. The four top-level getters
 * return the nested objects as stored.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class HostelModel extends AppBaseModel {


    /**
     * Nested objects and the day list are returned as stored, with no getValidString wrapping, so
     * a value that was never set stays null and callers must check before reading fields.
     */
    private WardenModel Warden;
    private DetailModel Detail;
    private MenuModel Menu;
    /**
     * One MenuModel per entry, each naming its day through getDay.
     */
    private List<MenuModel> DaywiseMenu;

    public WardenModel getWarden() {
        return Warden;
    }

    public void setWarden(WardenModel warden) {
        Warden = warden;
    }

    public DetailModel getDetail() {
        return Detail;
    }

    public void setDetail(DetailModel detail) {
        Detail = detail;
    }

    public MenuModel getMenu() {
        return Menu;
    }

    public void setMenu(MenuModel menu) {
        Menu = menu;
    }

    public List<MenuModel> getDaywiseMenu() {
        return DaywiseMenu;
    }

    public void setDaywiseMenu(List<MenuModel> daywiseMenu) {
        DaywiseMenu = daywiseMenu;
    }

    /**
     * Room placement: wing, room number, floor and category, all kept as strings.
     */
    public static class DetailModel extends AppBaseModel {

        private String Wing;
        private String RoomNo;
        private String Floor;
        private String Category;


        public String getRoomNo() {
            return getValidString(RoomNo);
        }

        public void setRoomNo(String roomNo) {
            RoomNo = roomNo;
        }

        public String getWing() {
            return getValidString(Wing);
        }

        public void setWing(String wing) {
            Wing = wing;
        }

        public String getFloor() {
            return getValidString(Floor);
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public String getCategory() {
            return getValidString(Category);
        }

        public void setCategory(String category) {
            Category = category;
        }
    }


    /**
     * One day's meals. Day names the day, and each of the four meal slots holds its text as a
     * string.
     */
    public static class MenuModel extends AppBaseModel {
        private String Day;
        private String BreakFast;
        private String Lunch;
        private String EveSnack;
        private String Dinner;


        public String getDay() {
            return getValidString(Day);
        }

        public void setDay(String day) {
            Day = day;
        }

        public String getBreakFast() {
            return getValidString(BreakFast);
        }

        public void setBreakFast(String breakFast) {
            BreakFast = breakFast;
        }

        public String getLunch() {
            return getValidString(Lunch);
        }

        public void setLunch(String lunch) {
            Lunch = lunch;
        }

        public String getEveSnack() {
            return getValidString(EveSnack);
        }

        public void setEveSnack(String eveSnack) {
            EveSnack = eveSnack;
        }

        public String getDinner() {
            return getValidString(Dinner);
        }

        public void setDinner(String dinner) {
            Dinner = dinner;
        }
    }


    /**
     * Warden contact details shown with the hostel data: name, mobile number, email and photo.
     */
    public static class WardenModel extends AppBaseModel {

        private String Name;
        private String MobileNo;
        private String Email;
        private String Photo;

        public String getName() {
            return getValidString(Name);
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMobileNo() {
            return getValidString(MobileNo);
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getEmail() {
            return getValidString(Email);
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getPhoto() {
            return getValidString(Photo);
        }

        public void setPhoto(String photo) {
            Photo = photo;
        }
    }


}
