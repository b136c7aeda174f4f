{
 "tutorialNumber": "111",
 "bookName": "一年级下册 人教版",
 "units": [
  "1",
  "2",
  "3",
  "4",
  "5",
  "6"
 ]
}